package app.inprogress;

import app.offerwall.OfferAdapter;

import kotlin.Pair;

public final class OfferLoadCallback implements OfferAdapter.ResultCallback {
    public final InProgressViewModel owner;

    @Override
    public void onOfferAction(String offerId, String message) {
        // A null id or message becomes "", so the offerEvent pair never holds nulls.
        this.owner.getMessages().setValue(new Pair<>(offerId != null ? offerId : "", message != null ? message : ""));
    }

    public OfferLoadCallback(InProgressViewModel viewHolderOwner) {
        this.owner = viewHolderOwner;
    }
}
