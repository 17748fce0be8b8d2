/*
 * Shows the progress bar when the emitted value is true and hides it when false; the fragment
 * registers it on loadingMoreLiveData, so it follows the page-loading state.
 */
package app.contest;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;

public final class ProgressVisibilityObserver<T> implements Observer {
  public final ContestListFragment fragment;

  public ProgressVisibilityObserver(ContestListFragment contestListFragment) {
    this.fragment = contestListFragment;
  }

  @Override
  public void onChanged(Object o) {
    Boolean it = (Boolean) o;
    ProgressBar progressBar = (ProgressBar) this.fragment.requireView().findViewById(R.id.progress_bar);
    AppUtils.setVisible(progressBar, it.booleanValue());
  }

}
