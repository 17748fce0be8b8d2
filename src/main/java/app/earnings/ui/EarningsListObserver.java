/*
 * Connects the fragment's page LiveData to its view model as a raw Observer.
 */
package app.earnings.ui;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.earnings.EarningsFragment;

import kotlin.Pair;

/**
 * Passes every emitted page Pair straight to the view model's handleResponse.
 */
public final class EarningsListObserver<T> implements Observer {
  public final EarningsFragment activity;

  public EarningsListObserver(EarningsFragment earningsFragment) {
    this.activity = earningsFragment;
  }

  @Override
  public void onChanged(Object o) {
    // Any emitted value that is not a Pair fails here with ClassCastException.
    Pair it = (Pair) o;
    this.activity.getViewModel().handleResponse(it);
  }
}
