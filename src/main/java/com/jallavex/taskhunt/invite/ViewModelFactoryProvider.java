package com.jallavex.taskhunt.invite;

import androidx.activity.ComponentActivity;

import j.q.a0;

import l.q.a.a;
import l.q.b.h;

/**
 * Returns this activity's m() result. InviteActivity's constructor passes it to the view model
 * delegate.
 */
public final class ViewModelFactoryProvider extends h implements a<a0> {
  @Override
  public a0 a() {
    return this.$activity.m();
  }
  
  public ViewModelFactoryProvider(ComponentActivity activity) {
    super(0);
    this.$activity = activity;
  }
  
  public final ComponentActivity $activity;
}
