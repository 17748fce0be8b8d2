/*
 * Handles the resend-OTP tap in MobileVerificationDialog. It sends the typed phone number to the
 * resend endpoint, lets MobileVerificationStatusObserver react to the reply, and starts a
 * 30-second countdown on the resend button. The timer is stored in the dialog's resendTimer so
 * VerifyOtpClickListener can cancel it once the OTP is accepted.
 */
package app.share;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.MutableLiveData;

import com.jallavex.taskhunt.R;

import app.network.ApiClient;
import app.offer.api.StatusMessageCallback2;
import app.offer.api.WalletRepository;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Objects;

public final class ResendOtpClickListener implements View.OnClickListener {
    public final MobileVerificationDialog fragment;

    public ResendOtpClickListener(MobileVerificationDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MobileVerificationDialog mobileVerificationDialog = this.fragment;
        int i = 0;
        Objects.requireNonNull(mobileVerificationDialog);
        // Creates the shared WalletRepository on first use; the request below runs only when an
        // instance is present.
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
            String phoneNo = String.valueOf(appCompatEditText.getText());
            Intrinsics.checkNotNullParameter(phoneNo, "phoneNo");
            final MutableLiveData data = new MutableLiveData();
            // The callback posts the server reply into data, and the observer attached next reacts
            // to it only while the dialog is started.
            ApiClient.getApi().resendOtp(phoneNo).enqueue(new StatusMessageCallback2(data));
            data.observe(mobileVerificationDialog, new MobileVerificationStatusObserver(mobileVerificationDialog));
        }
        // Ticks every 1000 ms for 30000 ms; onFinish puts back the button's resend label.
        this.fragment.resendTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onFinish() {
                ((TextView) ResendOtpClickListener.this.fragment.findCachedView(R.id.dialog_btn_resend)).setText(R.string.btn_mobile_resend_otp);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                TextView textView = (TextView) ResendOtpClickListener.this.fragment.findCachedView(R.id.dialog_btn_resend);
                Intrinsics.checkNotNullExpressionValue(textView, "dialog_btn_resend");
                // Seconds come from integer division: with 29500 ms left the button shows the
                // seconds_remaining text followed by 29.
                String format = String.format(ResendOtpClickListener.this.fragment.getString(R.string.seconds_remaining) + (millisUntilFinished / 1000), Arrays.copyOf(new Object[0], 0));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                textView.setText(format);
            }
        }.start();
    }
}
