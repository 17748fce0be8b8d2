/*
 * Restyles the skip button of ReferralActivity on every change to the referral code field. Exactly
 * five characters give it the referral_submit label, the yellow_roundcorner_box_background
 * drawable and screen_color text; any other length restores the referral_skip styling.
 * ReferralSubmitClickListener reads this label to choose between submitting and skipping.
 */
package app.referral.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.referral.ReferralActivity;

public final class ReferralCodeTextWatcher implements TextWatcher {
    public final ReferralActivity activity;
    public ReferralCodeTextWatcher(ReferralActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A complete five character code turns the skip button into a submit button
        if(s.length() == 5)
        {
            TextView skipButton = (TextView) activity.findCachedViewById(R.id.skip_btn);
            skipButton.setText(activity.getString(R.string.referral_submit));
            ((TextView) activity.findCachedViewById(R.id.skip_btn)).setBackgroundResource(R.drawable.yellow_roundcorner_box_background);
            ((TextView) activity.findCachedViewById(R.id.skip_btn)).setTextColor(activity.getResources().getColor(R.color.screen_color));
        }
        else
        {
            // Fewer or more than five characters, including an empty field after deletion, land
            // here and revert the button to skip.
            TextView skipButton = (TextView) activity.findCachedViewById(R.id.skip_btn);
            skipButton.setText(activity.getString(R.string.referral_skip));
            ((TextView) activity.findCachedViewById(R.id.skip_btn)).setBackgroundResource(R.drawable.item_rounded_blue_border_20);
            ((TextView) activity.findCachedViewById(R.id.skip_btn)).setTextColor(activity.getResources().getColor(R.color.yellow));
        }

    }
}
