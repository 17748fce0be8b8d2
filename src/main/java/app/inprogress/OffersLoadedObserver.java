package app.inprogress;

import app.common.base.PagedViewModel;

import j.q.q;

import l.q.b.g;

/**
 * Hands each loaded pair from offersLiveData to the view model's onPageLoaded.
 */
public final class OffersLoadedObserver<T> implements q {

    public final InProgressFragment fragment;

    @Override
    public final void a(Object obj) {
        l.f pair = (l.f) obj;
        InProgressFragment fragment = this.fragment;
        PagedViewModel offerViewModel = fragment.getOfferViewModel();
        g.d(pair, "it");
        offerViewModel.onPageLoaded(pair);
    }

    public OffersLoadedObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
