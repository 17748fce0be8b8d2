/*
 * On a tap, moves the cursor to the end of the pin field's text, then passes the click on to
 * externalClickListener when one is set.
 */
package app.referral.listeners;

import android.view.View;

import com.jallavex.taskhunt.referral.PinEntryEditText;

public class PinEntryClickListener implements View.OnClickListener {

    public final PinEntryEditText pinEntry;

    public PinEntryClickListener(PinEntryEditText pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onClick(View view) {
        pinEntry.setSelection(pinEntry.getText().length());

        View.OnClickListener clickListener = pinEntry.externalClickListener;
        if (clickListener != null)
        {
            clickListener.onClick(view);
        }
    }
}
