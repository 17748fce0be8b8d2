/*
 * Handles the phone-number submit tap in MobileVerificationDialog. It shows the progress bar,
 * posts the typed number to the update-mobile endpoint and observes the reply. A reply carrying a
 * message switches the dialog to its OTP step: the message text, OTP field, verify button and
 * resend control are shown and submit is hidden. A missing reply or message shows a generic error
 * toast and keeps the submit button. In both cases the progress bar is hidden when the reply
 * arrives.
 */
package app.share;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.StatusMessageModel;

import app.common.AppUtils;
import app.network.ApiClient;
import app.offer.api.StatusMessagePostCallback;
import app.offer.api.WalletRepository;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SubmitPhoneClickListener implements View.OnClickListener {
    public final MobileVerificationDialog fragment;

    public SubmitPhoneClickListener(MobileVerificationDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MobileVerificationDialog mobileVerificationDialog = this.fragment;
        int i = 0;
        ProgressBar bar = (ProgressBar) mobileVerificationDialog.findCachedView(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(bar, "progress_bar");
        // Shown before the request is sent and hidden only inside the observer, so the spinner
        // stays up until a reply is posted.
        AppUtils.show(bar);
        // Creates the shared WalletRepository on first use; the request runs only when an instance
        // is present.
        if (WalletRepository.instance == null) {
            WalletRepository.instance = new WalletRepository();
        }
        WalletRepository walletRepository = WalletRepository.instance;
        if (walletRepository == null) {
            i = 1;
        }
        if (i == 0) {
            AppCompatEditText appCompatEditText = (AppCompatEditText) mobileVerificationDialog.findCachedView(R.id.dialog_et_phone_no);
            Intrinsics.checkNotNullExpressionValue(appCompatEditText, "dialog_et_phone_no");
            // String.valueOf turns a null Editable into the text "null", so phoneNo is never null
            // for the check below.
            String phoneNo = String.valueOf(appCompatEditText.getText());
            Intrinsics.checkNotNullParameter(phoneNo, "phoneNo");
            // StatusMessagePostCallback fills this LiveData when the call completes. The observer
            // below is bound to the dialog's lifecycle, so a reply posted while the dialog is
            // stopped is delivered when it starts again.
            final MutableLiveData data = new MutableLiveData();
            ApiClient.getApi().updateMobileNumber(phoneNo).enqueue(new StatusMessagePostCallback(data));
            data.observe(this.fragment, new Observer() {
                @Override
                public void onChanged(Object model) {
                    StatusMessageModel model2 = (StatusMessageModel) model;
                    String str = null;
                    // Success is judged only by the reply having a message. Its content is not
                    // inspected, so any server message moves the dialog to the OTP step.
                    if ((model2 != null ? model2.getMessage() : null) != null) {
                        TextView textView = (TextView) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_tv_otp_msg);
                        Intrinsics.checkNotNullExpressionValue(textView, "dialog_tv_otp_msg");
                        AppUtils.show(textView);
                        TextView textView2 = (TextView) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_tv_otp_msg);
                        Intrinsics.checkNotNullExpressionValue(textView2, "dialog_tv_otp_msg");
                        if (model2 != null) {
                            str = model2.getMessage();
                        }
                        // Shows the server's own message above the OTP field.
                        textView2.setText(str);
                        AppCompatEditText appCompatEditText = (AppCompatEditText) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_et_otp);
                        Intrinsics.checkNotNullExpressionValue(appCompatEditText, "dialog_et_otp");
                        AppUtils.show(appCompatEditText);
                        View findCachedView = SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_view_divider_otp);
                        Intrinsics.checkNotNullExpressionValue(findCachedView, "dialog_view_divider_otp");
                        AppUtils.show(findCachedView);
                        Button button = (Button) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_btn_mobile_submit);
                        Intrinsics.checkNotNullExpressionValue(button, "dialog_btn_mobile_submit");
                        // Only one of the submit and verify buttons is visible at a time; the
                        // failure branch reverses this swap.
                        AppUtils.hide(button);
                        Button button2 = (Button) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_btn_mobile_verify);
                        Intrinsics.checkNotNullExpressionValue(button2, "dialog_btn_mobile_verify");
                        AppUtils.show(button2);
                        TextView textView3 = (TextView) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_btn_resend);
                        Intrinsics.checkNotNullExpressionValue(textView3, "dialog_btn_resend");
                        AppUtils.show(textView3);
                    } else {
                        String string = SubmitPhoneClickListener.this.fragment.getString(R.string.something_went_wrong);
                        boolean z = false;
                        // A blank or missing resource text skips the toast instead of showing an
                        // empty one.
                        if (string == null || StringsKt.isBlank(string)) {
                            z = true;
                        }
                        if (!z) {
                            Toast.makeText(TaskHuntApplication.appContext, string, 0).show();
                        }
                        // Brings back the number-entry button so the user can submit again.
                        Button button3 = (Button) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_btn_mobile_submit);
                        Intrinsics.checkNotNullExpressionValue(button3, "dialog_btn_mobile_submit");
                        AppUtils.show(button3);
                        Button button4 = (Button) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_btn_mobile_verify);
                        Intrinsics.checkNotNullExpressionValue(button4, "dialog_btn_mobile_verify");
                        AppUtils.hide(button4);
                        TextView textView4 = (TextView) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.dialog_tv_otp_msg);
                        Intrinsics.checkNotNullExpressionValue(textView4, "dialog_tv_otp_msg");
                        AppUtils.hide(textView4);
                    }
                    ProgressBar progressBar = (ProgressBar) SubmitPhoneClickListener.this.fragment.findCachedView(R.id.progress_bar);
                    Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
                    // Runs on both branches and ends the spinner that was started before the
                    // request.
                    AppUtils.hide(progressBar);
                }
            });
        }
    }
}
