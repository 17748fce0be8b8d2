/*
 * Supplies the ViewModelProvider.Factory that ViewModelLazy asks for when the view model is first
 * needed. Kinds 0 and 1 both return the owner's default factory, so the owner must be a
 * ComponentActivity or the cast throws.
 */
package com.jallavex.taskhunt.earnings;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
  public final int kind;
  public final Object owner;

  public DefaultViewModelFactorySupplier(int kind, Object owner) {
    super(0);
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final ViewModelProvider.Factory invoke() {
    int i = this.kind;
    if (i == 0) {
      return ((ComponentActivity) this.owner).getDefaultViewModelProviderFactory();
    }
    if (i == 1) {
      return ((ComponentActivity) this.owner).getDefaultViewModelProviderFactory();
    }
    // Any other kind throws a NullPointerException.
    throw null;
  }
}
