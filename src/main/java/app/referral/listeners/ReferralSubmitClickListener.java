/*
 * Handles taps on ReferralActivity's skip button, whose label doubles as the mode. With the
 * referral_submit label and canSubmit(true) passing, it hides the keyboard, sends the trimmed code
 * through updateInviteCode and observes a fresh MutableLiveData for the reply. Any non-null reply
 * leads to LandingActivity; a null reply only shows something_went_wrong. With any other label,
 * the tap skips straight to LandingActivity without a request.
 */
package app.referral.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.models.StatusMessageModel;
import com.jallavex.taskhunt.referral.PinEntryEditText;
import com.jallavex.taskhunt.referral.ReferralActivity;

import app.network.ApiClient;
import app.offer.api.StatusMessageLiveCallback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ReferralSubmitClickListener implements View.OnClickListener {

   public final ReferralActivity activity;

   public ReferralSubmitClickListener(ReferralActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      TextView skipButton = (TextView) this.activity.findCachedViewById(R.id.skip_btn);
      // The label is the only mode flag. ReferralCodeTextWatcher sets referral_submit only for a
      // five-character code, so any other label takes the skip branch.
      if (Intrinsics.areEqual(skipButton.getText(), this.activity.getString(R.string.referral_submit))) {
         // When canSubmit(true) returns false, the tap does nothing further.
         if (this.activity.canSubmit(true)) {
            View v = (TextView) this.activity.findCachedViewById(R.id.skip_btn);
            InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            this.activity.viewModelLazy.getValue();
            PinEntryEditText referralCodeEdit = (PinEntryEditText) this.activity.findCachedViewById(R.id.referral_code_edit);
            // The code sent is the text after trim, not the raw field content.
            String referralCode = StringsKt.trim(String.valueOf(referralCodeEdit.getText())).toString();
            // A new MutableLiveData per submit, observed with the activity as lifecycle owner.
            // Each request therefore has its own observer, which is removed when the activity is
            // destroyed.
            MutableLiveData liveData = new MutableLiveData();
            ApiClient.getApi().updateInviteCode(referralCode).enqueue(new StatusMessageLiveCallback(liveData));
            liveData.observe(this.activity, new Observer() {
               @Override
               public void onChanged(Object o) {
                  StatusMessageModel response = (StatusMessageModel) o;
                  // StatusMessageLiveCallback posts null for a null response, a null body or a
                  // failed call, so null here means no usable reply.
                  if (response != null) {
                     String message = response.getMessage();
                     CharSequence messageText = message;
                     boolean isBlank;
                     if (message != null && !StringsKt.isBlank(messageText)) {
                        isBlank = false;
                     } else {
                        isBlank = true;
                     }

                     // A null message, or one that isBlank flags, shows no toast, but navigation
                     // to LandingActivity still happens.
                     if (!isBlank) {
                        Toast.makeText(TaskHuntApplication.appContext, message, 0).show();
                     }

                     ReferralActivity referralActivity = ReferralSubmitClickListener.this.activity;
                     Intent intent = new Intent(referralActivity, LandingActivity.class);
                     // New task with a cleared back stack
                     intent.setFlags(268468224);
                     referralActivity.startActivity(intent);
                     referralActivity.finish();
                  } else {
                     // The user stays on ReferralActivity with the typed code in place and can tap
                     // submit again, which adds another observer on a new liveData.
                     String fallbackMessage = ReferralSubmitClickListener.this.activity.getString(R.string.something_went_wrong);

                     boolean isBlank;
                     if (fallbackMessage != null && !StringsKt.isBlank(fallbackMessage)) {
                        isBlank = false;
                     } else {
                        isBlank = true;
                     }

                     if (!isBlank) {
                        Toast.makeText(TaskHuntApplication.appContext, fallbackMessage, 0).show();
                     }
                  }
               }
            });
         }
      } else {
         // Skip branch: no request is sent, whatever has been typed.
         ReferralActivity referralActivity = this.activity;
         Intent intent = new Intent(referralActivity, LandingActivity.class);
         // New task with a cleared back stack
         intent.setFlags(268468224);
         referralActivity.startActivity(intent);
         referralActivity.finish();
      }
   }
}
