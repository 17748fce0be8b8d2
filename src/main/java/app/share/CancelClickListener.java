/*
 * Click listener that holds one AlertDialog and dismisses it on every tap, whichever view was
 * clicked.
 */
package app.share;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class CancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
