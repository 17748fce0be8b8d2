/*
 * Handles a tap on one share option. The fields are typed Object and cast inside onClick, so the
 * constructor checks nothing. Mode 0 launches ShareDrawableCoroutine on the main dispatcher with
 * the app logo. Mode 1 opens the system chooser with a plain-text SEND intent. The activity must
 * be an Activity, the text a String and the dialog an appcompat AlertDialog, or the casts throw
 * ClassCastException.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jallavex.taskhunt.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Mode picks the action: 0 shares through ShareDrawableCoroutine, 1 through a plain-text chooser.
 * Both then dismiss the dialog.
 */
public final class ShareOptionListener implements View.OnClickListener {
    public final int mode;
    public final Object extra;
    public final Object activity;
    public final Object shareText;
    public final Object dialog;

    public ShareOptionListener(int mode, Object extra, Object activity, Object shareText, Object dialog) {
        this.mode = mode;
        this.extra = extra;
        this.activity = activity;
        this.shareText = shareText;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The mode is read once into a local, then checked for 0 and then 1.
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                Activity activity = (Activity) this.activity;
                String shareText = (String) this.shareText;
                Intent intent = new Intent("android.intent.action.SEND");
                // The text travels in EXTRA_TEXT with type text/plain, so any app that accepts
                // plain text can appear in the chooser.
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                // The chooser's title is fixed to "Share via".
                Intent createChooser = Intent.createChooser(intent, "Share via");
                // FLAG_ACTIVITY_NEW_TASK
                createChooser.setFlags(268435456);
                // Launch failures, such as no app handling the intent, are swallowed so the dialog
                // is still dismissed.
                try {
                    activity.startActivity(createChooser);
                } catch (Exception unused) {
                }
                ((AlertDialog) this.dialog).dismiss();
                return;
            }
            // Any mode other than 0 or 1 throws NullPointerException.
            throw null;
        }
        // A new CoroutineScope is built on every tap, so the launched job is not tied to any
        // lifecycle. A wrong type fails here, before anything is launched or dismissed.
        Activity activity = (Activity) this.activity;
        String shareText = (String) this.shareText;
        // Passes the logo drawable and share text to the coroutine. The dialog closes as soon as
        // this call returns.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShareDrawableCoroutine(activity, R.drawable.logo_taskhunt, shareText));
        ((AlertDialog) this.dialog).dismiss();
    }
}
