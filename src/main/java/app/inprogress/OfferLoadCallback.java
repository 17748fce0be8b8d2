package app.inprogress;

import app.callback.ResultCallback;

public final class OfferLoadCallback implements ResultCallback {
    public final ViewHolderOwner owner;

    @Override
    public void onResult(String offerId, String message) {
        // A null id or message becomes "", so the offerEvent pair never holds nulls.
        this.owner.this$0.offerEvent.j(new l.f<>(offerId != null ? offerId : "", message != null ? message : ""));
    }

    public OfferLoadCallback(ViewHolderOwner viewHolderOwner) {
        this.owner = viewHolderOwner;
    }
}
