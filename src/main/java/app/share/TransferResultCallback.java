/*
 * Observes the withdraw result requested by ConfirmTransferCallback, after hiding the progress
 * bar. A non-null reply counts as success: its message is toasted if not blank,
 * TransactionSuccessfulActivity is started and the verification dialog is dismissed. A null reply
 * only shows a generic error toast.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.common.AppUtils;
import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.StatusMessageModel;
import com.jallavex.taskhunt.wallet.TransactionSuccessfulActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TransferResultCallback<T> implements Observer {
    public final ConfirmTransferCallback parent;

    public TransferResultCallback(ConfirmTransferCallback confirmTransferCallback) {
        this.parent = confirmTransferCallback;
    }

    @Override
    public void onChanged(Object value) {
        StatusMessageModel model = (StatusMessageModel) value;
        ProgressBar progressBar = (ProgressBar) this.parent.fragment.findCachedView(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
        AppUtils.hide(progressBar);
        // Success depends only on the reply object existing, not on its message, so a reply with a
        // blank message still opens the success screen, just without a toast.
        if (model != null) {
            String message2 = model.getMessage();
            boolean z = true;
            if (message2 != null && !StringsKt.isBlank(message2)) {
                z = false;
            }
            if (!z) {
                Toast.makeText(TaskHuntApplication.appContext, message2, 0).show();
            }
            // The context is read before dismiss(), so requireContext() runs while the dialog is
            // still attached.
            Context requireContext = this.parent.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            Intrinsics.checkNotNullParameter(requireContext, "context");
            requireContext.startActivity(new Intent(requireContext, TransactionSuccessfulActivity.class));
            this.parent.fragment.dismiss();
            return;
        }
        String string = this.parent.fragment.getString(R.string.something_went_wrong);
        boolean z2 = true;
        if (string != null && !StringsKt.isBlank(string)) {
            z2 = false;
        }
        if (!z2) {
            Toast.makeText(TaskHuntApplication.appContext, string, 0).show();
        }
    }
}
