/*
 * Adapter callback that forwards CTA share requests from offer rows into the offer wall view
 * model, whose shareLiveData observers then receive them.
 */
package app.offerwall;

import androidx.lifecycle.MutableLiveData;

import kotlin.Pair;

/**
 * Turns row share requests into a pair on the view model's shareLiveData.
 */
public final class OfferInteractionBridge implements OfferAdapter.ResultCallback {
    public final OfferWallViewModel viewModel;

    @Override
    public void onOfferAction(String bannerUrl, String shareMessage) {
        MutableLiveData<Pair<String, String>> shareLiveData = viewModel.getShareLiveData();
        String str = bannerUrl;
        // A null banner or message becomes an empty string, so observers always receive two
        // non-null strings.
        if (bannerUrl == null) {
            str = "";
        }
        String str2 = shareMessage;
        if (shareMessage == null) {
            str2 = "";
        }
        // setValue must run on the main thread, which holds for click callbacks.
        shareLiveData.setValue(new Pair<String, String>(str, str2));
    }

    public OfferInteractionBridge(OfferWallViewModel viewHolderOwner) {
        viewModel = viewHolderOwner;
    }
}
