/*
 * Handles a pull-to-refresh on the share-and-earn offer list. When the activity's
 * checkInternet(true) returns false, the spinner is simply stopped. Otherwise the refresh is
 * refused while the view model is already loading, or the spinner is shown and the view model is
 * asked to refresh.
 */
package app.zensanex.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;

import app.common.base.BaseActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ShareAndEarnActivity shareActivity;

    @Override
    public final void onRefresh() {
        BaseActivity activity = shareActivity;
        if (activity.checkInternet(true)) {
            // This avoids starting a second refresh during a load, and turns the spinner off so
            // the pull gesture does not leave it spinning.
            if (shareActivity.getViewModel().loading) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) shareActivity._$_findCachedViewById(R.id.offer_swipe_refresh);
                layout.setRefreshing(false);
                return;
            }
            SwipeRefreshLayout layout = (SwipeRefreshLayout) shareActivity._$_findCachedViewById(R.id.offer_swipe_refresh);
            layout.setRefreshing(true);
            shareActivity.getViewModel().refresh();
        } else {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) shareActivity._$_findCachedViewById(R.id.offer_swipe_refresh);
            layout.setRefreshing(false);
        }
    }

    public RefreshListener(ShareAndEarnActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
