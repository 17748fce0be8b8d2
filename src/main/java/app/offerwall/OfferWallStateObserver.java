/*
 * Relays each kotlin Pair emitted by an offer-wall value into the shared view model's
 * pendingShare, so that observers of the shared state receive it.
 */
package app.offerwall;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.offer.OfferWallFragment;

import kotlin.Pair;

public final class OfferWallStateObserver<T> implements Observer<T> {
    public final OfferWallFragment fragment;

    public OfferWallStateObserver(OfferWallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards each state pair unchanged to the shared view model's pendingShare.
     */
    @Override
    public final void onChanged(T t) {
        // A value that is not a Pair fails this cast with a ClassCastException.
        Pair pair = (Pair) t;
        fragment.getSharedViewModel().pendingShare.setValue(pair);
    }
}
