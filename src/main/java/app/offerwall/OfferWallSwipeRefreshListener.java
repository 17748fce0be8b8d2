/*
 * Handles a pull-to-refresh gesture on the offer wall. A refresh through the offer-wall view model
 * starts only when fragment.checkInternet(true) passes and no load is running. In the other two
 * cases the spinner is switched back off, so it stays on only when this call has just started
 * refresh().
 */
package app.offerwall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.offer.OfferWallFragment;

import kotlin.jvm.internal.Intrinsics;

public final class OfferWallSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OfferWallFragment fragment;

    public OfferWallSwipeRefreshListener(OfferWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        if (fragment.checkInternet(true)) {
            // A load that is already running is not started again; the spinner is cleared instead
            // of waiting on a second request.
            if (fragment.getOfferWallViewModel().loading) {
                SwipeRefreshLayout findViewById = fragment.requireView().findViewById(R.id.offer_swipe_refresh);
                Intrinsics.checkNotNullExpressionValue(findViewById, "requireView().offer_swipe_refresh");
                findViewById.setRefreshing(false);
                return;
            }
            SwipeRefreshLayout findViewById2 = fragment.requireView().findViewById(R.id.offer_swipe_refresh);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "requireView().offer_swipe_refresh");
            // The spinner is set before refresh() so that it is showing while the new request
            // runs.
            findViewById2.setRefreshing(true);
            fragment.getOfferWallViewModel().refresh();
            return;
        }
        SwipeRefreshLayout findViewById3 = fragment.requireView().findViewById(R.id.offer_swipe_refresh);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "requireView().offer_swipe_refresh");
        findViewById3.setRefreshing(false);
    }
}
