/*
 * On any emission, whatever its value, hides the full-screen progress bar and shows the
 * swipe-refresh layout, ending the initial loading state that ContestListFragment sets up.
 */
package app.contest;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;

public final class LoadingObserver<T> implements Observer {
  public final ContestListFragment fragment;

  public LoadingObserver(ContestListFragment contestListFragment) {
    this.fragment = contestListFragment;
  }

  @Override
  public void onChanged(Object o) {
    Boolean it = (Boolean) o;
    AppUtils.hide((ProgressBar) this.fragment.requireView().findViewById(R.id.progress_bar));
    AppUtils.show((SwipeRefreshLayout) this.fragment.requireView().findViewById(R.id.contest_swipe_refresh));
  }

}
