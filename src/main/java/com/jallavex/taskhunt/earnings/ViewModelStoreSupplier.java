/*
 * Supplies the ViewModelStore that ViewModelLazy uses to keep the view model across recreation of
 * its owner. Kinds 0 and 1 both read the owner activity's store, so the owner must be a
 * ComponentActivity.
 */
package com.jallavex.taskhunt.earnings;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
  public final int kind;
  public final Object owner;

  public ViewModelStoreSupplier(int kind, Object owner) {
    super(0);
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final ViewModelStore invoke() {
    int i = this.kind;
    if (i == 0) {
      ViewModelStore store = ((ComponentActivity) this.owner).getViewModelStore();
      return store;
    } else if (i == 1) {
      ViewModelStore store = ((ComponentActivity) this.owner).getViewModelStore();
      return store;
    } else {
      // Any other kind throws a NullPointerException.
      throw null;
    }
  }
}
