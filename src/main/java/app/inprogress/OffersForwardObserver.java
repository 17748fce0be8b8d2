/*
 * Passes each banner-URL and share-message pair from the list view model's messages LiveData on to
 * pendingShare in the activity-scoped ShareAndEarnState. Any observer of that shared state then
 * receives it.
 */
package app.inprogress;

import app.landing.ShareAndEarnState;

import androidx.lifecycle.Observer;
import kotlin.Pair;

public final class OffersForwardObserver<T> implements Observer {

    public final InProgressFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // The pair is forwarded as is, null included, with no check.
        Pair pair = (Pair) obj;
        ((ShareAndEarnState) this.fragment.sharedViewModel.getValue()).pendingShare.setValue(pair);
    }

    public OffersForwardObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
