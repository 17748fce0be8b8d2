/*
 * Makes the tv_no_data text visible exactly when the emitted value is true; the fragment registers
 * it on the view model's emptyLiveData.
 */
package app.contest;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;

public final class NoDataVisibilityObserver<T> implements Observer {
  public final ContestListFragment fragment;

  public NoDataVisibilityObserver(ContestListFragment contestListFragment) {
    this.fragment = contestListFragment;
  }

  @Override
  public void onChanged(Object o) {
    Boolean it = (Boolean) o;
    TextView noDataView = (TextView) this.fragment.requireView().findViewById(R.id.tv_no_data);
    AppUtils.setVisible(noDataView, it.booleanValue());
  }

}
