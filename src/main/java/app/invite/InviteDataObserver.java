/*
 * Renders the invite screen from a loaded result: the observer receives a pair, takes the model
 * from its second element, and either fills the screen's views or reports a failure with a toast.
 * In both branches the progress bar is hidden first, so loading ends whether or not data arrived.
 * On success it sets the two messages, the banner image and the referral code, and attaches a copy
 * listener to the code view. Only when a referral URL is present does it build one share text and
 * hand it to three share-button listeners.
 */
package app.invite;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.invite.InviteActivity;
import com.jallavex.taskhunt.models.InviteDataModel;

import app.common.AppUtils;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import kotlin.Pair;
import kotlin.text.StringsKt;

/**
 * Views are looked up through the activity each time a value arrives, and every lookup is checked,
 * so a missing view throws instead of being skipped.
 */
public final class InviteDataObserver<T> implements Observer {

    public final InviteActivity activity;

    public InviteDataObserver(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {

        // The model is the second element of the incoming pair; a null there takes the error
        // branch.
        Pair result = (Pair) o;
        InviteDataModel data = (InviteDataModel) result.getSecond();

        if (data != null) {

            //done loading
            ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.progress_bar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
            AppUtils.hide(progressBar);

            TextView earnAmount = (TextView) activity.findCachedView(R.id.invite_to_earn_txt);
            Intrinsics.checkNotNullExpressionValue(earnAmount, "invite_to_earn_txt");
            earnAmount.setText(data.getMessage_one());

            ImageView inviteBanner = (ImageView) activity.findCachedView(R.id.invite_banner);
            Intrinsics.checkNotNullExpressionValue(inviteBanner, "invite_banner");
            AppUtils.loadImage(inviteBanner, data.getBanner());

            TextView upto = (TextView) activity.findCachedView(R.id.invite_to_earn_upto);
            Intrinsics.checkNotNullExpressionValue(upto, "invite_to_earn_upto");
            upto.setText(data.getMessage_two());

            //default referral Code
            TextView referrerCode = (TextView) activity.findCachedView(R.id.referrer_code);
            Intrinsics.checkNotNullExpressionValue(referrerCode, "referrer_code");
            referrerCode.setText(data.getReferral_code());

            //click listener
            TextView referralCopyButton = (TextView) activity.findCachedView(R.id.referrer_code);
            // The copy listener goes on the same referrer_code view that shows the code, so
            // tapping the code itself starts the copy; the listener receives the whole model.
            referralCopyButton.setOnClickListener(new ReferralCopyListener(activity, data));

            //share buttons
            String referralUrl = data.getReferral_url();

            // With no referral URL, none of the three share buttons gets a listener here, so each
            // keeps whatever listener it had before, or none.
            if (referralUrl != null) {

                String shareTemplate = activity.getString(R.string.app_share_text);
                Intrinsics.checkNotNullExpressionValue(shareTemplate, "getString(R.string.app_share_text)");
                Object[] objArr = {referralUrl, data.getReferral_code()};
                // The URL fills the template's first placeholder and the code fills the second: a
                // template like "Join: %s code %s" with URL u and code c gives "Join: u code c".
                // Extra arguments are ignored, but a template with a third placeholder throws.
                String shareText = String.format(shareTemplate, Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkNotNullExpressionValue(shareText, "java.lang.String.format(format, *args)");

                LinearLayout viaWhatsappButton = (LinearLayout) activity.findCachedView(R.id.share_via_whatsapp);
                viaWhatsappButton.setOnClickListener(new ShareImageListener(activity, shareText));

                LinearLayout viaAllButton = (LinearLayout) activity.findCachedView(R.id.share_via_all);
                viaAllButton.setOnClickListener(new ShareChooserListener(activity, shareText));

                LinearLayout viaFacebookButton = (LinearLayout) activity.findCachedView(R.id.share_via_fb);
                // Only this listener also receives the bare URL, besides the share text.
                viaFacebookButton.setOnClickListener(new ShareFacebookListener(activity, referralUrl, shareText));
            }
        } else {

            //done loading
            ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.progress_bar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
            AppUtils.hide(progressBar);

            String msg = "Something Went Wrong!";
            // The literal is never blank, so this check always passes and the toast is shown on
            // every failure.
            if (!StringsKt.isBlank(msg)) {
                Toast.makeText(TaskHuntApplication.appContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
