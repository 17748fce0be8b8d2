/*
 * Click listener that opens InviteActivity from the offer detail activity. The activity serves
 * both as the Intent's context and as the launcher.
 */
package app.offerwall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jallavex.taskhunt.invite.InviteActivity;
import com.jallavex.taskhunt.offer.OfferDetailActivity;

public final class OpenInviteListener implements View.OnClickListener {
    public final OfferDetailActivity activity;

    public OpenInviteListener(OfferDetailActivity offerDetailActivity) {
        activity = offerDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        Activity activity2 = activity;
        // An explicit Intent targets InviteActivity directly and carries no extras.
        activity2.startActivity(new Intent(activity2, InviteActivity.class));
    }
}
