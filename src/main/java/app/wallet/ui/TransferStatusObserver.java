/*
 * Handles the result of the withdraw call that starts after confirmation. It reaches the wallet
 * activity through the dialog callback's parent and hides the loader. It then either reports the
 * server message and opens the transaction-successful screen, or shows a generic error toast.
 */
package app.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.StatusMessageModel;
import com.jallavex.taskhunt.wallet.TransactionSuccessfulActivity;

import app.common.AppUtils;
import kotlin.text.StringsKt;

public final class TransferStatusObserver<T> implements Observer<T> {
    public final TransferConfirmDialogCallback activity;

    @Override
    public void onChanged(T o) {
        StatusMessageModel model = (StatusMessageModel) o;
        LinearLayout layout = (LinearLayout) activity.parent.walletActivity._$_findCachedViewById(R.id.ll_loader);
        AppUtils.hide(layout);
        if (model != null) {
            String message = model.getMessage();
            // A null or blank message skips the toast, but the code still moves on to the success
            // screen.
            if (message != null && !StringsKt.isBlank(message)) {
                Toast.makeText(TaskHuntApplication.appContext, message, Toast.LENGTH_SHORT).show();
            }
            Context context = activity.parent.walletActivity;
            // Any non-null model counts as success here; the message content is not inspected
            // before navigating.
            context.startActivity(new Intent(context, TransactionSuccessfulActivity.class));
        } else {
            String message = activity.parent.walletActivity.getString(R.string.something_went_wrong);
            if (message != null && !StringsKt.isBlank(message)) {
                Toast.makeText(TaskHuntApplication.appContext, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public TransferStatusObserver(TransferConfirmDialogCallback activity) {
        this.activity = activity;
    }
}
