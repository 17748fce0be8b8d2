/*
 * Attached once, from onActivityCreated, with the fragment rather than its view as the lifecycle
 * owner. InProgressViewModel is used through its PagedViewModel type, and a null pair fails the
 * check before handleResponse is called.
 */
package app.inprogress;

import app.common.base.PagedViewModel;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

/**
 * Hands each loaded pair from offersLiveData to the view model's handleResponse.
 */
public final class OffersLoadedObserver<T> implements Observer {

    public final InProgressFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Pair pair = (Pair) obj;
        InProgressFragment fragment = this.fragment;
        PagedViewModel offerViewModel = fragment.getOfferViewModel();
        Intrinsics.checkNotNullExpressionValue(pair, "it");
        offerViewModel.handleResponse(pair);
    }

    public OffersLoadedObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
