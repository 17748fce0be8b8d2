/*
 * Turns off the offer wall's swipe-refresh spinner each time the observed value changes, whatever
 * that value is, so a finished load clears the pull-to-refresh indicator.
 */
package app.offerwall;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.offer.OfferWallFragment;

public final class OfferWallRefreshStopObserver<T> implements Observer<T> {
    public final OfferWallFragment fragment;

    public OfferWallRefreshStopObserver(OfferWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        ((SwipeRefreshLayout) fragment.requireView().findViewById(R.id.offer_swipe_refresh)).setRefreshing(false);
    }
}
