/*
 * Shares a tag string and an AlertDialog through static fields.
 */
package app.share;

import android.app.AlertDialog;

/**
 * Process-wide static state. tag starts empty and dialog starts null.
 */
public final class ShareDialogState {
    public static String tag = "";
    public static AlertDialog dialog;
}
