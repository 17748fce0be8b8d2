/*
 * Click listener that reports true to the onConfirm callback and then dismisses its dialog.
 * Because the callback runs first, it runs while the dialog is still showing.
 */
package app.share;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JoinButtonListener implements View.OnClickListener {
    public final Function1<Boolean, Unit> onConfirm;
    public final AlertDialog dialog;

    public JoinButtonListener(Function1<Boolean, Unit> onConfirm, AlertDialog dialog) {
        this.onConfirm = onConfirm;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        onConfirm.invoke(Boolean.TRUE);
        dialog.dismiss();
    }
}
