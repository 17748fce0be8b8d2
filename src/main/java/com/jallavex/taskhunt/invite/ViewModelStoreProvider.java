package com.jallavex.taskhunt.invite;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Returns the activity's view model store. Intrinsics checks it under the name viewModelStore before it
 * is returned.
 */
public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
  @Override
  public ViewModelStore invoke() {
    ViewModelStore store = this.$activity.getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
    return store;
  }
  
  public ViewModelStoreProvider(ComponentActivity activity) {
    super(0);
    this.$activity = activity;
  }
  
  public final ComponentActivity $activity;
}
