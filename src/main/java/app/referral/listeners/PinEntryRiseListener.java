/*
 * Writes one character's rise progress into PinEntryEditText on every frame of its animator, then
 * asks for a redraw.
 */
package app.referral.listeners;

import android.animation.ValueAnimator;

import com.jallavex.taskhunt.referral.PinEntryEditText;

public class PinEntryRiseListener implements ValueAnimator.AnimatorUpdateListener {

    public final PinEntryEditText pinEntry;
    public final int index;

    public PinEntryRiseListener(PinEntryEditText pinEntry, int index) {
        this.pinEntry = pinEntry;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // PinEntryEditText builds this animator with ofFloat(0f, 1f), so the value runs from 0 to
        // 1.
        Float value = (Float) valueAnimator.getAnimatedValue();
        // index must lie within charAnimationValues or this throws ArrayIndexOutOfBoundsException;
        // each instance drives only its own slot.
        pinEntry.charAnimationValues[index] = value;
        // The redraw lets onDraw move the character to its new offset.
        pinEntry.invalidate();
    }
}
