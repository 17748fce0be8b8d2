package app.inprogress;

import app.offerwall.OfferAdapter;

import kotlin.Pair;

public final class OfferLoadCallback implements OfferAdapter.ResultCallback {
    public final InProgressViewModel owner;

    @Override
    public void onOfferAction(String bannerUrl, String shareMessage) {
        // A null URL or message becomes "", so the messages pair never holds nulls.
        this.owner.getMessages().setValue(new Pair<>(bannerUrl != null ? bannerUrl : "", shareMessage != null ? shareMessage : ""));
    }

    public OfferLoadCallback(InProgressViewModel viewHolderOwner) {
        this.owner = viewHolderOwner;
    }
}
