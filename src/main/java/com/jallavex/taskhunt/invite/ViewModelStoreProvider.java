package com.jallavex.taskhunt.invite;

import androidx.activity.ComponentActivity;

import j.q.e0;

import l.q.a.a;
import l.q.b.g;
import l.q.b.h;

/**
 * Returns the activity's view model store. g.d checks it under the name viewModelStore before it
 * is returned.
 */
public final class ViewModelStoreProvider extends h implements a<e0> {
  @Override
  public e0 a() {
    e0 store = this.$activity.i();
    g.d(store, "viewModelStore");
    return store;
  }
  
  public ViewModelStoreProvider(ComponentActivity activity) {
    super(0);
    this.$activity = activity;
  }
  
  public final ComponentActivity $activity;
}
