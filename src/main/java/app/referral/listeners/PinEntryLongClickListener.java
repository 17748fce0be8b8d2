/*
 * Handles a long press on the pin field by placing the cursor at the end. Returning true consumes
 * the press, so no default long-press action runs.
 */
package app.referral.listeners;

import android.view.View;

import com.jallavex.taskhunt.referral.PinEntryEditText;

public class PinEntryLongClickListener implements View.OnLongClickListener {

    public final PinEntryEditText pinEntry;

    public PinEntryLongClickListener(PinEntryEditText pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public boolean onLongClick(View v) {
        pinEntry.setSelection(pinEntry.getText().length());

        return true;
    }
}
