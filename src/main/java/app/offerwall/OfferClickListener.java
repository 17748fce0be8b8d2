/*
 * Handles taps on offer rows and picks its behaviour from the kind given at construction: kind 0
 * serves the CTA text and kind 1 the whole row. Both look up the tapped model in the holder's
 * adapter by its current adapter position, so the data matches what is bound even after items
 * move.
 */
package app.offerwall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.AppUtils;

import com.jallavex.taskhunt.models.OfferListModel;
import com.jallavex.taskhunt.offer.OfferDetailActivity;

public final class OfferClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the CTA tap, 1 for the row tap.
     */
    public final int type;
    public final Object viewHolder;
    public final Object itemView;

    public OfferClickListener(int type, Object obj, Object obj2) {
        this.type = type;
        this.viewHolder = obj;
        this.itemView = obj2;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                int pos = ((OfferAdapter.OfferViewHolder) this.viewHolder).getAdapterPosition();
                // A negative position means the holder is no longer bound to an item, so the tap
                // is ignored.
                if (pos >= 0) {
                    Object obj = ((OfferAdapter.OfferViewHolder) this.viewHolder).adapter.items.get(pos);
                    OfferListModel data = (OfferListModel) obj;
                    Integer offerType = data.getOfferType();
                    // Offer type 0 asks the callback to share. For description "Try it" the text
                    // is "Try it", a blank line, then the tracking URL, and a null description
                    // becomes the text null. Type 1 opens the tracking URL; null or any other type
                    // does nothing.
                    if (offerType != null && offerType == 0) {
                        ((OfferAdapter.OfferViewHolder) this.viewHolder).adapter.offerListener.onOfferAction(data.getBanner(), data.getDescription() + "\n\n" + data.getTrackingUrl());
                    } else if (offerType == null || offerType != 1) {
                    } else {
                        AppUtils.openUrl(((View) this.itemView).getContext(), data.getTrackingUrl());
                    }
                }
                return;
            case 1:
                int pos2 = ((OfferAdapter.OfferViewHolder) this.viewHolder).getAdapterPosition();
                if (pos2 >= 0) {
                    Object obj2 = ((OfferAdapter.OfferViewHolder) this.viewHolder).adapter.items.get(pos2);
                    String offerId = ((OfferListModel) obj2).getId();
                    // Without an id the detail screen is not opened; otherwise the id travels as
                    // the OFFER_ID extra.
                    if (offerId != null) {
                        Context context1 = ((View) this.itemView).getContext();
                        Intent intent = new Intent(context1, OfferDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("OFFER_ID", offerId);
                        intent.putExtras(bundle);
                        context1.startActivity(intent);
                    }
                }
                return;
            default:
                throw null;
        }
    }
}
