/*
 * On click, passes the stored activity and share text to WhatsAppShare.INSTANCE.shareFacebookLink
 * with a null URL, then dismisses the dialog. The constructor keeps the share text, the callback,
 * the dialog and the activity.
 */
package app.share;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareWithoutLinkClickListener implements View.OnClickListener {
    public final String shareText;
    public final Function1<Boolean, Unit> onConfirm;
    public final AlertDialog dialog;
    public final Activity activity;

    public ShareWithoutLinkClickListener(String shareText, View view, String pkgName, String shareUrl, Function1<Boolean, Unit> onConfirm, AlertDialog dialog, Activity activity) {
        this.shareText = shareText;
        this.onConfirm = onConfirm;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The null third argument is what sets this apart from FacebookShareListener, which passes
        // its stored URL in that place.
        WhatsAppShare.INSTANCE.shareFacebookLink(activity, shareText, null);
        dialog.dismiss();
    }
}
