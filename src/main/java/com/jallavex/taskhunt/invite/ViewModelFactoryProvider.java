package com.jallavex.taskhunt.invite;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns this activity's default view model factory. InviteActivity's constructor passes it to the view model
 * delegate.
 */
public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
  @Override
  public ViewModelProvider.Factory invoke() {
    return this.$activity.getDefaultViewModelProviderFactory();
  }
  
  public ViewModelFactoryProvider(ComponentActivity activity) {
    super(0);
    this.$activity = activity;
  }
  
  public final ComponentActivity $activity;
}
