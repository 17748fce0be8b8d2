/*
 * Copies each animated value from a ValueAnimator into the alpha of the pin field's
 * animatedCharPaint.
 */
package app.referral.listeners;

import android.animation.ValueAnimator;

import com.jallavex.taskhunt.referral.PinEntryEditText;

public class PinEntryAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final PinEntryEditText pinEntry;

    public PinEntryAlphaListener(PinEntryEditText pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires an int-valued animator, such as one built with ValueAnimator.ofInt.
        Integer value = (Integer) valueAnimator.getAnimatedValue();
        pinEntry.animatedCharPaint.setAlpha(value);
    }
}
