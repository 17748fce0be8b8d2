/*
 * Shares a fixed text through the system chooser. A click wraps a plain-text send intent in a
 * chooser titled "Share via" and starts it from the stored activity. Any exception is ignored, so
 * a failed start leaves no trace.
 */
package app.invite;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jallavex.taskhunt.invite.InviteActivity;

public final class ShareChooserListener implements View.OnClickListener {

    public final InviteActivity activity;
    public final String shareText;

    public ShareChooserListener(InviteActivity activity, String shareText) {
        this.activity = activity;
        this.shareText = shareText;
    }

    @Override
    public final void onClick(View v) {
        Context context = activity;
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", shareText);
        Intent chooser = Intent.createChooser(intent, "Share via");
        // setFlags replaces the chooser intent's flags with only the new-task flag.
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            // nothing to do when the chooser cannot be shown
        }
    }
}
