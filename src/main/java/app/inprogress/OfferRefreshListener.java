/*
 * Handles a pull-to-refresh gesture in three cases. Offline, it stops the indicator. If the view
 * model is already loading, it stops the indicator and starts no new request. Otherwise it keeps
 * the indicator on and calls refresh. RefreshStopObserver turns the indicator off when
 * refreshingLiveData emits after that refresh.
 */
package app.inprogress;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;

import kotlin.jvm.internal.Intrinsics;

public final class OfferRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final InProgressFragment fragment;

    @Override
    public final void onRefresh() {
        InProgressFragment fragment = this.fragment;
        if (fragment.checkInternet(true)) {
            // Skipping the request here keeps two refreshes from running at once while a load is
            // in progress.
            if (fragment.getOfferViewModel().loading) {
                View root = fragment.requireView();
                Intrinsics.checkNotNullExpressionValue(root, "requireView()");
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.offer_swipe_refresh);
                Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout, "requireView().offer_swipe_refresh");
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            View root2 = fragment.requireView();
            Intrinsics.checkNotNullExpressionValue(root2, "requireView()");
            SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) root2.findViewById(R.id.offer_swipe_refresh);
            Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout2, "requireView().offer_swipe_refresh");
            // The indicator is set on explicitly, and it stays on until RefreshStopObserver clears
            // it.
            swipeRefreshLayout2.setRefreshing(true);
            fragment.getOfferViewModel().refresh();
            return;
        }
        // This is the offline case: checkInternet returned false, so the indicator is dropped
        // without any request.
        View root3 = fragment.requireView();
        Intrinsics.checkNotNullExpressionValue(root3, "requireView()");
        SwipeRefreshLayout swipeRefreshLayout3 = (SwipeRefreshLayout) root3.findViewById(R.id.offer_swipe_refresh);
        Intrinsics.checkNotNullExpressionValue(swipeRefreshLayout3, "requireView().offer_swipe_refresh");
        swipeRefreshLayout3.setRefreshing(false);
    }

    public OfferRefreshListener(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
