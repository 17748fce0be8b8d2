/*
 * Handles the verify-OTP tap in MobileVerificationDialog. It sends the typed OTP and phone number
 * to the verify endpoint and observes the reply. A reply with a message stores the returned mobile
 * number and verification status in preferences and starts the wallet transfer for the dialog's
 * amount, which TransferRequestCallback continues. It then hides the form frame and cancels the
 * resend countdown. A reply without a message shows the wrong-OTP toast and leaves the form as it
 * is.
 */
package app.share;

import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.OtpResponseModel;

import app.common.AppUtils;
import app.network.ApiClient;
import app.offer.api.OtpCallback;
import app.offer.api.WalletRepository;
import app.preferences.PreferenceStore;
import app.wallet.ui.WalletViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VerifyOtpClickListener implements View.OnClickListener {
    public final MobileVerificationDialog fragment;

    public VerifyOtpClickListener(MobileVerificationDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MobileVerificationDialog mobileVerificationDialog = this.fragment;
        int i = 0;
        // Creates the shared WalletRepository on first use; the verify request runs only when an
        // instance is present.
        if (WalletRepository.instance == null) {
            WalletRepository.instance = new WalletRepository();
        }
        WalletRepository walletRepository = WalletRepository.instance;
        if (walletRepository == null) {
            i = 1;
        }
        if (i == 0) {
            AppCompatEditText appCompatEditText = (AppCompatEditText) mobileVerificationDialog.findCachedView(R.id.dialog_et_otp);
            Intrinsics.checkNotNullExpressionValue(appCompatEditText, "dialog_et_otp");
            // Both fields go through String.valueOf, so an empty field is sent as an empty string
            // and a null one as the text "null", and neither fails the null checks.
            String otp = String.valueOf(appCompatEditText.getText());
            AppCompatEditText appCompatEditText2 = (AppCompatEditText) mobileVerificationDialog.findCachedView(R.id.dialog_et_phone_no);
            Intrinsics.checkNotNullExpressionValue(appCompatEditText2, "dialog_et_phone_no");
            String mobileNo = String.valueOf(appCompatEditText2.getText());
            Intrinsics.checkNotNullParameter(otp, "otp");
            Intrinsics.checkNotNullParameter(mobileNo, "mobileNo");
            final MutableLiveData data = new MutableLiveData();
            ApiClient.getApi().verifyOtp(otp, mobileNo).enqueue(new OtpCallback(data));
            // OtpCallback posts the reply into data; this observer is tied to the dialog's
            // lifecycle.
            data.observe(this.fragment, new Observer() {
                @Override
                public void onChanged(Object model) {
                    OtpResponseModel otpResponseModel = (OtpResponseModel) model;
                    ((InputMethodManager) VerifyOtpClickListener.this.fragment.getContext().getSystemService("input_method")).hideSoftInputFromWindow(((Button) VerifyOtpClickListener.this.fragment.findCachedView(R.id.dialog_btn_mobile_verify)).getWindowToken(), 0);
                    String message = otpResponseModel != null ? otpResponseModel.getMessage() : null;
                    boolean z = true;
                    // A non-null message is the only success test; the response's verification
                    // flag is stored but not checked here.
                    if (message != null) {
                        String message2 = otpResponseModel.getMessage();
                        if (message2 != null && !StringsKt.isBlank(message2)) {
                            z = false;
                        }
                        if (!z) {
                            Toast.makeText(TaskHuntApplication.appContext, message2, 0).show();
                        }
                        PreferenceStore appStore = PreferenceStore.getAppStore();
                        String mobileNumber = otpResponseModel.getMobileNumber();
                        appStore.preferences.edit().putString("KEY_MY_MOBILE_NO", mobileNumber).apply();
                        // String.valueOf stores the flag's text form in preferences.
                        String valueOf = String.valueOf(otpResponseModel.getMobilenumberVerified());
                        appStore.preferences.edit().putString("KEY_MY_MOBILE_VERIFY_STATUS", valueOf).apply();
                        MobileVerificationDialog mobileVerificationDialog = VerifyOtpClickListener.this.fragment;
                        ProgressBar progressBar = (ProgressBar) mobileVerificationDialog.findCachedView(R.id.progress_bar);
                        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
                        // The spinner stays up until TransferRequestCallback hides it when the
                        // transfer reply arrives.
                        AppUtils.show(progressBar);
                        ((WalletViewModel) mobileVerificationDialog.viewModel.getValue()).transfer(String.valueOf(mobileVerificationDialog.amount)).observe(mobileVerificationDialog.getViewLifecycleOwner(), new TransferRequestCallback(mobileVerificationDialog));
                        // Hiding the frame removes the phone and OTP form from view once
                        // verification succeeds.
                        ConstraintLayout constraintLayout = (ConstraintLayout) VerifyOtpClickListener.this.fragment.findCachedView(R.id.frame);
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "frame");
                        AppUtils.hide(constraintLayout);
                        // Cancelling stops further ticks and the timer's onFinish, which would
                        // otherwise rewrite the resend button text. The null check covers a dialog
                        // whose timer was never set.
                        CountDownTimer resendTimer = VerifyOtpClickListener.this.fragment.resendTimer;
                        if (resendTimer != null) {
                            resendTimer.cancel();
                        }
                    } else {
                        // On the wrong-OTP path the toast appears only if the resource text is not
                        // blank, and the form stays visible for another try.
                        String string = VerifyOtpClickListener.this.fragment.getString(R.string.otp_wrong);
                        if (string != null && !StringsKt.isBlank(string)) {
                            z = false;
                        }
                        if (!z) {
                            Toast.makeText(TaskHuntApplication.appContext, string, 0).show();
                        }
                    }
                }
            });
        }
    }
}
