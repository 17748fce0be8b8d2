/*
 * Shows or hides the earnings fragment's progress_bar from a Boolean LiveData.
 */
package app.earnings.ui;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.earnings.EarningsFragment;

import app.common.AppUtils;

/**
 * Toggles the bottom progress bar from the emitted flag.
 */
public final class ProgressVisibilityObserver<T> implements Observer {
  public final EarningsFragment activity;

  public ProgressVisibilityObserver(EarningsFragment earningsFragment) {
    this.activity = earningsFragment;
  }

  @Override
  public void onChanged(Object o) {
    Boolean it = (Boolean) o;
    // Values that are not Boolean fail the cast. Null hides the bar, because setVisible shows it
    // only on true.
    AppUtils.setVisible((ProgressBar) this.activity.findViewCached(R.id.progress_bar), it);
  }
}
