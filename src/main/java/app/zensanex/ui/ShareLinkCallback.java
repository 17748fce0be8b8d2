/*
 * Adapts an offer action from the offer adapter into a Pair of link and type, posted to the view
 * model's shareRequest live data. A null link or type is replaced with an empty string.
 */
package app.zensanex.ui;

import androidx.lifecycle.MutableLiveData;

import com.jallavex.taskhunt.share_earn.ShareOffersViewModel;

import app.offerwall.OfferAdapter.ResultCallback;
import kotlin.Pair;

public final class ShareLinkCallback implements ResultCallback {
    public final ShareOffersViewModel wrapper;

    @Override
    public void onOfferAction(String link, String type) {
        MutableLiveData result = wrapper.shareRequest;
        link = link == null ? "" : link;
        result.setValue(new Pair<>(link, type == null ? "" : type));
    }

    public ShareLinkCallback(ShareOffersViewModel wrapper) {
        this.wrapper = wrapper;
    }
}
