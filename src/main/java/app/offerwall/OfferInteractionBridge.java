package app.offerwall;

import kotlin.Pair;

/**
 * Turns row share requests into a pair on the owner's shareData.
 */
public final class OfferInteractionBridge implements OfferAdapter.ResultCallback {
    public final OfferWallViewModel viewModel;

    @Override
    public void onOfferAction(String bannerUrl, String shareMessage) {
        androidx.lifecycle.MutableLiveData shareLiveData = viewModel.getResultLiveData();
        String str = bannerUrl;
        // Null banner or message becomes "", so the pair always holds two non-null strings.
        if (bannerUrl == null) {
            str = "";
        }
        String str2 = shareMessage;
        if (shareMessage == null) {
            str2 = "";
        }
        shareLiveData.setValue(new Pair<String, String>(str, str2));
    }

    public OfferInteractionBridge(OfferWallViewModel viewHolderOwner) {
        viewModel = viewHolderOwner;
    }
}
