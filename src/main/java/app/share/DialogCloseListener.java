/*
 * Dismisses its stored AlertDialog whenever the view it is attached to is clicked; the clicked
 * view itself is not used.
 */
package app.share;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogCloseListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
