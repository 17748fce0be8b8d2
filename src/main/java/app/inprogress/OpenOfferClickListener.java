/*
 * When tapped, starts OfferDetailActivity from the fragment's context with the offer id stored
 * under "OFFER_ID" in the intent extras. The id is fixed when FirstOfferObserver creates the
 * listener.
 */
package app.inprogress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jallavex.taskhunt.offer.OfferDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenOfferClickListener implements View.OnClickListener {
    public final InProgressFragment fragment;
    public final String offerId;

    @Override
    public final void onClick(View view) {
        // requireContext throws IllegalStateException if the fragment is detached by the time of
        // the tap.
        Context context = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // String.valueOf turns a null id into the text "null", so the extra itself is never null.
        String offerString = String.valueOf(this.offerId);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(offerString, "offerId");
        Intent intent = new Intent(context, OfferDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("OFFER_ID", offerString);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public OpenOfferClickListener(InProgressFragment inProgressFragment, String offerId) {
        this.fragment = inProgressFragment;
        this.offerId = offerId;
    }
}
