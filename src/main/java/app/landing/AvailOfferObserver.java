/*
 * Shows or hides the drawer's available-offer text as the observed string changes. Non-blank text
 * is written into the view and the view made visible; blank or empty text hides the view and
 * leaves its old text in place.
 */
package app.landing;

import android.widget.TextView;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.landing.LandingActivity;

import app.common.AppUtils;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AvailOfferObserver<T> implements Observer {

    public final LandingActivity activity;

    public AvailOfferObserver(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // The value must not be null: the cast lets null through, but the toString call on it
        // throws.
        String availOffer = (String) o;
        String text = availOffer.toString();

        // Blank text, or empty text, becomes null, and null hides the view; any other
        // text is shown as given.
        if (StringsKt.isBlank(text) || text.isEmpty()) {
            text = null;
        }

        // For example "2 offers left" is set and shown, while "   " hides the view.
        if (text != null) {
            TextView navAvailOfferInfo = (TextView) activity.findCachedView(R.id.nav_avail_offer_info);
            Intrinsics.checkNotNullExpressionValue(navAvailOfferInfo, "nav_avail_offer_info");
            navAvailOfferInfo.setText(text);

            TextView navAvailOfferInfo2 = (TextView) activity.findCachedView(R.id.nav_avail_offer_info);
            Intrinsics.checkNotNullExpressionValue(navAvailOfferInfo2, "nav_avail_offer_info");
            AppUtils.show(navAvailOfferInfo2);
        } else {
            TextView navAvailOfferInfo = (TextView) activity.findCachedView(R.id.nav_avail_offer_info);
            Intrinsics.checkNotNullExpressionValue(navAvailOfferInfo, "nav_avail_offer_info");
            AppUtils.hide(navAvailOfferInfo);
        }
    }
}
