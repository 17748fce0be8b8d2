/*
 * Handles a swipe-to-refresh gesture on the contest list, starting a view-model refresh only when
 * checkInternet passes and no load is running.
 */
package app.contest;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.base.BaseFragment;

import com.jallavex.taskhunt.R;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final ContestListFragment fragment;

  public RefreshListener(ContestListFragment contestListFragment) {
    this.fragment = contestListFragment;
  }

  @Override
  public final void onRefresh() {
    BaseFragment baseFragment = this.fragment;
    int defaultPage = ContestListFragment.DEFAULT_PAGE;
    if (baseFragment.checkInternet(true)) {
      // A running load keeps its own request; the spinner is stopped, so the gesture does nothing
      // more.
      if (this.fragment.getContestViewModel().loading) {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.requireView().findViewById(R.id.contest_swipe_refresh);
        swipeRefreshLayout.setRefreshing(false);
      } else {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.requireView().findViewById(R.id.contest_swipe_refresh);
        // The spinner stays on until RefreshStopObserver sees loadingLiveData emit.
        swipeRefreshLayout.setRefreshing(true);
        this.fragment.getContestViewModel().refresh();
      }
    } else {
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.requireView().findViewById(R.id.contest_swipe_refresh);
      swipeRefreshLayout.setRefreshing(false);
    }

  }

}
