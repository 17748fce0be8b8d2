package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.share.ShareDrawableCoroutine;

import com.jallavex.taskhunt.R;

import i.a.a.m_2;
import i.a.h0;
import i.a.w;

/**
 * Mode picks the action: 0 shares through ShareDrawableCoroutine, 1 through a plain-text chooser.
 * Both then dismiss the dialog.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int mode;
    public final Object extra;
    public final Object activity;
    public final Object shareText;
    public final Object dialog;

    public ShareClickListener(int mode, Object extra, Object activity, Object shareText, Object dialog) {
        this.mode = mode;
        this.extra = extra;
        this.activity = activity;
        this.shareText = shareText;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                Activity activity = (Activity) this.activity;
                String shareText = (String) this.shareText;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                Intent createChooser = Intent.createChooser(intent, "Share via");
                // FLAG_ACTIVITY_NEW_TASK
                createChooser.setFlags(268435456);
                // Launch failures, such as no app handling the intent, are swallowed so the dialog
                // is still dismissed.
                try {
                    activity.startActivity(createChooser);
                } catch (Exception unused) {
                }
                ((j.b.c.h) this.dialog).dismiss();
                return;
            }
            // Any mode other than 0 or 1 throws NullPointerException.
            throw null;
        }
        Activity activity = (Activity) this.activity;
        String shareText = (String) this.shareText;
        w dispatcher = h0.a;
        // Passes the logo drawable and share text to the coroutine. The dialog closes as soon as
        // this call returns.
        e.e.a.e.a.u0(e.e.a.e.a.a(m_2.b), null, null, new ShareDrawableCoroutine(activity, R.drawable.logo_taskhunt, shareText, null), 3, null);
        ((j.b.c.h) this.dialog).dismiss();
    }
}
