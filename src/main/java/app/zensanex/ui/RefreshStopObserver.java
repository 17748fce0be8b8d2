/*
 * Stops the swipe-refresh spinner on the share-and-earn screen whenever the observed value
 * changes. The value itself is never read, so any emission, even null, ends the refresh animation.
 */
package app.zensanex.ui;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;

public final class RefreshStopObserver<T> implements Observer<T> {
    public final ShareAndEarnActivity shareActivity;

    @Override
    public void onChanged(T o) {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) shareActivity._$_findCachedViewById(R.id.offer_swipe_refresh);
        layout.setRefreshing(false);
    }

    public RefreshStopObserver(ShareAndEarnActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
