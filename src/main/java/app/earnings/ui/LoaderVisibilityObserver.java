/*
 * Hides the earnings fragment's ll_loader layout on any emission, whatever the value, null
 * included.
 */
package app.earnings.ui;

import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.earnings.EarningsFragment;

import app.common.AppUtils;

/**
 * The emitted value is ignored. Any emission hides the first-load loader shown in onCreate.
 */
public final class LoaderVisibilityObserver<T> implements Observer {
  public final EarningsFragment activity;

  public LoaderVisibilityObserver(EarningsFragment earningsFragment) {
    this.activity = earningsFragment;
  }

  @Override
  public void onChanged(Object o) {
    // GONE also frees the loader's space in the layout.
    AppUtils.hide((LinearLayout) this.activity.findViewCached(R.id.ll_loader));
  }
}
