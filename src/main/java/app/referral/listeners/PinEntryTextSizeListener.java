/*
 * Applies each animated float from a ValueAnimator as the text size of the pin field's
 * animatedCharPaint.
 */
package app.referral.listeners;

import android.animation.ValueAnimator;

import com.jallavex.taskhunt.referral.PinEntryEditText;

public class PinEntryTextSizeListener implements ValueAnimator.AnimatorUpdateListener {

    public final PinEntryEditText pinEntry;

    public PinEntryTextSizeListener(PinEntryEditText pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        pinEntry.animatedCharPaint.setTextSize(value);
        // Forces a redraw so the size change shows on this frame.
        pinEntry.invalidate();
    }
}
