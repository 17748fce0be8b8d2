/*
 * Click listener that keeps the activity, referral URL and share text given at construction. On
 * each click it passes all three in one call to a singleton share helper and does no checks of its
 * own.
 */
package app.invite;

import android.view.View;

import com.jallavex.taskhunt.invite.InviteActivity;

import app.share.WhatsAppShare;

public final class ShareFacebookListener implements View.OnClickListener {

    public final InviteActivity activity;
    public final String referralUrl;
    public final String shareText;

    public ShareFacebookListener(InviteActivity activity, String referralUrl, String shareText) {
        this.activity = activity;
        this.referralUrl = referralUrl;
        this.shareText = shareText;
    }

    @Override
    public final void onClick(View v) {
        WhatsAppShare.INSTANCE.shareFacebookLink(activity, referralUrl, shareText);
    }
}
