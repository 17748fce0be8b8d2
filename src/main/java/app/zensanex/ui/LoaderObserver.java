/*
 * Ends the first load on the share-and-earn screen. Whenever the observed value changes, whatever
 * it is, the progress bar is hidden and the offer swipe-refresh layout is shown.
 */
package app.zensanex.ui;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;

import app.common.AppUtils;

public final class LoaderObserver<T> implements Observer<T> {
    public final ShareAndEarnActivity shareActivity;

    @Override
    public void onChanged(T o) {
        ProgressBar bar = (ProgressBar) shareActivity._$_findCachedViewById(R.id.progress_bar);
        AppUtils.hide(bar);
        SwipeRefreshLayout layout = (SwipeRefreshLayout) shareActivity._$_findCachedViewById(R.id.offer_swipe_refresh);
        AppUtils.show(layout);
    }

    public LoaderObserver(ShareAndEarnActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
