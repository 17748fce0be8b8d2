/*
 * Hands the pin field's current text to its pinEnteredListener when an animation ends; the start,
 * cancel and repeat callbacks do nothing.
 */
package app.referral.listeners;

import android.animation.Animator;

import com.jallavex.taskhunt.referral.PinEntryEditText;

public class PinEntryAnimationEndListener implements Animator.AnimatorListener {

    public final PinEntryEditText pinEntry;

    public PinEntryAnimationEndListener(PinEntryEditText pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android animators call onAnimationEnd after onAnimationCancel too, so a cancelled
        // animation still reports the text.
        pinEntry.pinEnteredListener.onPinEntered(pinEntry.getText());
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
