/*
 * Reports the pin field's text to pinEnteredListener at the end of an animation and ignores the
 * other animator events.
 */
package app.referral.listeners;

import android.animation.Animator;

import com.jallavex.taskhunt.referral.PinEntryEditText;

public class PinEntryFadeEndListener implements Animator.AnimatorListener {

    public final PinEntryEditText pinEntry;

    public PinEntryFadeEndListener(PinEntryEditText pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // pinEnteredListener must be non-null by now, or this call throws NullPointerException.
        pinEntry.pinEnteredListener.onPinEntered(pinEntry.getText());
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
