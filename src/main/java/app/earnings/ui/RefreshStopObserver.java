/*
 * Stops the spinner of earnings_swipe_refresh on every emission of the observed LiveData, null
 * included.
 */
package app.earnings.ui;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.earnings.EarningsFragment;

/**
 * Whatever value is emitted, the swipe indicator is stopped.
 */
public final class RefreshStopObserver<T> implements Observer {
  public final EarningsFragment activity;

  public RefreshStopObserver(EarningsFragment earningsFragment) {
    this.activity = earningsFragment;
  }

  @Override
  public void onChanged(Object o) {
    ((SwipeRefreshLayout) this.activity.findViewCached(R.id.earnings_swipe_refresh)).setRefreshing(false);
  }
}
