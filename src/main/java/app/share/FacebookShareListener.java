/*
 * On click, hands the stored activity, share text and share URL to
 * WhatsAppShare.INSTANCE.shareFacebookLink and then dismisses the dialog. The view passed to the
 * constructor is not stored.
 */
package app.share;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class FacebookShareListener implements View.OnClickListener {
    public final String shareText;
    public final Activity activity;
    public final String shareUrl;
    public final AlertDialog dialog;

    public FacebookShareListener(String shareText, View view, Activity activity, String shareUrl, AlertDialog dialog) {
        this.shareText = shareText;
        this.activity = activity;
        this.shareUrl = shareUrl;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // dismiss runs only after the share call returns, so the dialog stays open if that call
        // throws.
        WhatsAppShare.INSTANCE.shareFacebookLink(activity, shareText, shareUrl);
        dialog.dismiss();
    }
}
