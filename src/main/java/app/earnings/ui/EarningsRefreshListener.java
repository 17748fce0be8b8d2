/*
 * Handles the pull gesture on earnings_swipe_refresh for the earnings fragment, using the
 * fragment's connection check and the view model's loading flag.
 */
package app.earnings.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.earnings.EarningsFragment;

/**
 * Offline or while a load is running, the indicator is stopped and nothing is requested.
 * Otherwise the indicator stays on and the list is refreshed.
 */
public final class EarningsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final EarningsFragment activity;

  public EarningsRefreshListener(EarningsFragment earningsFragment) {
    this.activity = earningsFragment;
  }

  @Override
  public final void onRefresh() {
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.findViewCached(R.id.earnings_swipe_refresh);
    // The connection check runs first, so the loading flag is read only when online. A pull during
    // a running load does not start a second request.
    if (this.activity.checkInternet(true) && !this.activity.getViewModel().loading) {
      swipeRefreshLayout.setRefreshing(true);
      this.activity.getViewModel().refresh();
    } else {
      swipeRefreshLayout.setRefreshing(false);
    }
  }
}
