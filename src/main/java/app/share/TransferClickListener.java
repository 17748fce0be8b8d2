/*
 * Handles a click in a dialog in one of two ways, chosen by the mode given at construction. Every
 * other constructor value is held as an untyped Object and cast only when the click arrives. Mode
 * 1 shares the text through a system chooser. Mode 0 hands a pair of first and text to the
 * callback. Both modes then dismiss the dialog.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

import androidx.appcompat.app.AlertDialog;

public final class TransferClickListener implements View.OnClickListener {
    public final int mode;
    public final Object extra;
    public final Object first;
    public final Object text;
    public final Object callback;
    public final Object dialog;
    public final Object activity;

    public TransferClickListener(int mode, Object extra, Object first, Object text, Object callback, Object dialog, Object activity) {
        this.mode = mode;
        this.extra = extra;
        this.first = first;
        this.text = text;
        this.callback = callback;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode == 1) {
                Activity activity = (Activity) this.activity;
                String text = (String) this.text;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", text);
                Intent createChooser = Intent.createChooser(intent, "Share via");
                // FLAG_ACTIVITY_NEW_TASK
                createChooser.setFlags(268435456);
                // If the chooser fails to start, the exception is swallowed so the dialog below is
                // still dismissed.
                try {
                    activity.startActivity(createChooser);
                } catch (Exception unused) {
                }
                ((AlertDialog) this.dialog).dismiss();
                return;
            }
            // Any mode other than 0 or 1 throws a NullPointerException here, before the dialog is
            // touched.
            throw null;
        }
        String first = (String) this.first;
        // A null first becomes an empty string, but text is passed as is, so the callback may
        // receive a null second value.
        Pair<String, String> pair = new Pair<>(first == null ? "" : first, (String) this.text);
        ((Function1) this.callback).invoke(pair);
        ((AlertDialog) this.dialog).dismiss();
    }
}
