/*
 * Click listener that shares the offer shown in the detail activity by calling its static
 * shareOffer with the captured activity.
 */
package app.offerwall;

import android.view.View;

import com.jallavex.taskhunt.offer.OfferDetailActivity;

public final class OfferCtaClickListener implements View.OnClickListener {
    public final OfferDetailActivity activity;

    public OfferCtaClickListener(OfferDetailActivity offerDetailActivity) {
        activity = offerDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        OfferDetailActivity.shareOffer(this.activity);
    }
}
