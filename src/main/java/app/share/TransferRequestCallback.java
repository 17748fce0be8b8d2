/*
 * Observes the reply to the wallet transfer request started after OTP verification. It hides the
 * progress bar first. It then either opens a confirmation popup showing the server's message,
 * whose answer goes to ConfirmTransferCallback, or, when no reply model arrived, shows a generic
 * error toast.
 */
package app.share;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.StatusMessageModel;

import app.common.AppUtils;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TransferRequestCallback<T> implements Observer {
    public final MobileVerificationDialog fragment;

    public TransferRequestCallback(MobileVerificationDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        StatusMessageModel model = (StatusMessageModel) value;
        ProgressBar progressBar = (ProgressBar) this.fragment.findCachedView(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
        // Hidden before branching so the spinner clears whether the popup or the error toast
        // follows.
        AppUtils.hide(progressBar);
        boolean z = true;
        if (model != null) {
            Context requireContext = this.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // The popup's message is String.valueOf of the reply message, so a null message
            // appears as the text "null" rather than failing.
            AlertPopup.showAlertPopup(requireContext, this.fragment.getString(R.string.transfer_req), String.valueOf(model.getMessage()), this.fragment.getString(R.string.confirm_transfer), this.fragment.getString(R.string.cancel), true, new ConfirmTransferCallback(this));
            return;
        }
        String string = this.fragment.getString(R.string.something_went_wrong);
        if (string != null && !StringsKt.isBlank(string)) {
            z = false;
        }
        if (!z) {
            Toast.makeText(TaskHuntApplication.appContext, string, 0).show();
        }
    }
}
