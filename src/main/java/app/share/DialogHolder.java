package app.share;

import android.app.AlertDialog;

/**
 * Process-wide static state. message starts empty and dialog starts null.
 */
public final class DialogHolder {
    public static String message = "";
    public static AlertDialog dialog;
}
