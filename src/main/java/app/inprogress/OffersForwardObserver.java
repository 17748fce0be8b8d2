package app.inprogress;

import app.shareandearn.ShareAndEarnState;

import j.q.q;

/**
 * Republishes every offer event pair to the activity-scoped ShareAndEarnState, so other screens of
 * the activity receive it.
 */
public final class OffersForwardObserver<T> implements q {

    public final InProgressFragment fragment;

    @Override
    public final void a(Object obj) {
        l.f pair = (l.f) obj;
        ((ShareAndEarnState) this.fragment.sharedViewModel.getValue()).offerEvent.j(pair);
    }

    public OffersForwardObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
