/*
 * Draws an EditText as a row of rounded boxes, each holding one centred character, and animates
 * each newly typed character. onTextChanged finds the index of the last inserted character and
 * resets its slot in charAnimationValues. It then runs three 200 ms animators together, whose
 * listeners update that slot and the view. onDraw reads the slot to shift the character down. The
 * constructor's own click listener stays in place, and an outside listener is only stored.
 */
package com.jallavex.taskhunt.referral;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.referral.listeners.PinEntryAlphaListener;
import app.referral.listeners.PinEntryAnimationEndListener;
import app.referral.listeners.PinEntryClickListener;
import app.referral.listeners.PinEntryRiseListener;
import app.referral.listeners.PinEntryLongClickListener;
import app.referral.listeners.PinEntryTextSizeListener;

/**
 * An EditText drawn as one box per character (android:maxLength boxes, 5 by default). The newest
 * character pops in: it grows, fades in and rises into its box.
 */
public class PinEntryEditText extends AppCompatEditText {

    /**
     * Told when the last box is filled, once the newest character's animation ends.
     */
    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence pin);
    }

    /**
     * This is the box count, fixed at construction; text beyond it is not drawn.
     */
    public int numChars;
    public Paint animatedCharPaint;
    public Paint charPaint;
    public Paint boxPaint;
    /**
     * One slot per box, from 0 to 1: at 1 the character sits on its line, at 0 it sits one text
     * size lower.
     */
    public float[] charAnimationValues;
    public View.OnClickListener externalClickListener;
    public OnPinEnteredListener pinEnteredListener;

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // maxLength is read from the android namespace, so android:maxLength="6" gives six boxes.
        // Without attributes, or without that attribute, there are five.
        numChars = attrs == null ? 5 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 5);
        charAnimationValues = new float[numChars];
        // All slots start at 1, so text set beforehand is drawn at rest.
        for (int i = 0; i < numChars; i++) {
            charAnimationValues[i] = 1f;
        }
        // Copies the view's text paint so the size and typeface match, with each character centred
        // in its box.
        charPaint = new Paint(getPaint());
        charPaint.setColor(getCurrentTextColor());
        charPaint.setTextAlign(Paint.Align.CENTER);
        // A separate object for the last character, so changes to it leave the other characters'
        // paint untouched.
        animatedCharPaint = new Paint(charPaint);
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp wide: 6 px on a density-3 screen.
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(getCurrentTextColor());
        setCursorVisible(false);
        // The caret always stays at the end, so text is only added or removed there.
        super.setOnClickListener(new PinEntryClickListener(this));
        setOnLongClickListener(new PinEntryLongClickListener(this));
    }

    /**
     * The listener runs after the view has moved the caret to the end.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Calling super here would replace the listener set in the constructor, so the new
        // listener is only stored.
        externalClickListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The super constructor can set text before the fields exist.
        if (charAnimationValues == null || lengthAfter <= lengthBefore) {
            return;
        }
        // This is the last inserted character. Typing the third one gives start 2 and lengthAfter
        // 1, so index 2. Pasting "abc" at 0 also ends at index 2.
        int index = start + lengthAfter - 1;
        // A character past the last box, or a negative index, gets no animation.
        if (index < 0 || index >= numChars) {
            return;
        }
        // The slot is reset so the character starts low until the rise listener moves it up.
        charAnimationValues[index] = 0f;
        // The text size grows from 1 px to the paint's full size.
        ValueAnimator grow = ValueAnimator.ofFloat(1f, getPaint().getTextSize());
        grow.addUpdateListener(new PinEntryTextSizeListener(this));
        // Alpha runs from 0 to 255, fully transparent to opaque.
        ValueAnimator fade = ValueAnimator.ofInt(0, 255);
        fade.addUpdateListener(new PinEntryAlphaListener(this));
        ValueAnimator rise = ValueAnimator.ofFloat(0f, 1f);
        rise.addUpdateListener(new PinEntryRiseListener(this, index));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.playTogether(grow, fade, rise);
        // The end listener is added only when this change fills every box and a listener has been
        // set.
        if (text.length() == numChars && pinEnteredListener != null) {
            set.addListener(new PinEntryAnimationEndListener(this));
        }
        set.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Editable text = getText();
        // Drawn characters are capped at numChars; null text draws only the boxes.
        int length = text == null ? 0 : Math.min(text.length(), numChars);
        float density = getResources().getDisplayMetrics().density;
        float space = 8 * density;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        // The width is shared out after padding and gaps. For 500 px wide, no padding, density 2
        // and five boxes: (500 - 4 × 16) / 5 = 87.2 px each.
        float boxWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - space * (numChars - 1)) / numChars;
        for (int i = 0; i < numChars; i++) {
            float boxLeft = left + i * (boxWidth + space);
            // The corner radius is 4 dp on both axes.
            canvas.drawRoundRect(boxLeft, top, boxLeft + boxWidth, bottom, 4 * density, 4 * density, boxPaint);
            if (i < length) {
                // Only the last character uses the animated paint.
                Paint paint = i == length - 1 ? animatedCharPaint : charPaint;
                // A rising character starts one text height below its resting line.
                float baseline = (top + bottom) / 2 - (paint.descent() + paint.ascent()) / 2;
                // With a 40 px text size, progress 0.25 draws the character 30 px below the
                // baseline, and progress 1 draws it on the baseline.
                float y = baseline + (1f - charAnimationValues[i]) * getPaint().getTextSize();
                canvas.drawText(text, i, i + 1, boxLeft + boxWidth / 2, y, paint);
            }
        }
    }
}
