/*
 * Stops the swipe-refresh spinner on every emission of the view model's loadingLiveData, whatever
 * the value, ending the spinner that RefreshListener turned on.
 */
package app.contest;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;

public final class RefreshStopObserver<T> implements Observer {
  public final ContestListFragment fragment;

  public RefreshStopObserver(ContestListFragment contestListFragment) {
    this.fragment = contestListFragment;
  }

  @Override
  public void onChanged(Object o) {
    Boolean it = (Boolean) o;
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.requireView().findViewById(R.id.contest_swipe_refresh);
    swipeRefreshLayout.setRefreshing(false);
  }

}
