/*
 * Forwards each paged-load response pair from the observed data straight to the fragment's offer
 * wall view model through handleResponse.
 */
package app.offerwall;

import androidx.lifecycle.Observer;

import app.common.base.PagedViewModel;

import com.jallavex.taskhunt.offer.OfferWallFragment;

import kotlin.Pair;

public final class OfferWallObserver<T> implements Observer {
    public final OfferWallFragment fragment;

    public OfferWallObserver(OfferWallFragment offerWallFragment) {
        fragment = offerWallFragment;
    }

    @Override
    public void onChanged(Object o) {
        Pair it = (Pair) o;
        OfferWallFragment offerWallFragment = this.fragment;
        int defaultPage = OfferWallFragment.defaultPage;
        PagedViewModel offerWallViewModel = offerWallFragment.getOfferWallViewModel();
        // The pair is passed on unchanged; interpreting it is left to
        // PagedViewModel.handleResponse.
        offerWallViewModel.handleResponse(it);
    }
}
