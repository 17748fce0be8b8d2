/*
 * Observed through the view lifecycle owner, this pairs with OfferRefreshListener. That listener
 * turns the indicator on before calling refresh, and this observer turns it off once
 * refreshingLiveData emits.
 */
package app.inprogress;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stops the pull-to-refresh indicator whenever refreshingLiveData emits, whatever the value.
 */
public final class RefreshStopObserver<T> implements Observer {

    public final InProgressFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        View root = this.fragment.requireView();
        Intrinsics.checkNotNullExpressionValue(root, "requireView()");
        View view = root.findViewById(R.id.offer_swipe_refresh);
        Intrinsics.checkNotNullExpressionValue(view, "requireView().offer_swipe_refresh");
        ((SwipeRefreshLayout) view).setRefreshing(false);
    }

    public RefreshStopObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
