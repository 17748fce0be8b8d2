/*
 * Reacts to the first status message of a wallet transfer by hiding the loader and asking the user
 * to confirm. With a model, it opens an alert popup titled with the transfer-request string that
 * shows the model's message along with confirm and cancel buttons. The popup is given a
 * TransferConfirmDialogCallback, which runs the withdrawal on confirm. A null model shows the
 * something-went-wrong toast instead.
 */
package app.wallet.ui;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.StatusMessageModel;
import com.jallavex.taskhunt.wallet.WalletActivity;

import app.common.AppUtils;
import app.share.AlertPopup;
import kotlin.text.StringsKt;

public final class TransferConfirmCallback<T> implements Observer<T> {
    public final WalletActivity walletActivity;

    @Override
    public void onChanged(T o) {
        StatusMessageModel model = (StatusMessageModel) o;
        LinearLayout layout = (LinearLayout) walletActivity._$_findCachedViewById(R.id.ll_loader);
        // The loader is hidden before either branch runs, so it does not stay on screen after this
        // result arrives.
        AppUtils.hide(layout);
        if (model != null) {
            Activity activity = walletActivity;
            String title = activity.getString(R.string.transfer_req);
            String status = String.valueOf(model.getMessage());
            AlertPopup.showAlertPopup(
                    activity,
                    title,
                    status,
                    walletActivity.getString(R.string.confirm_transfer),
                    walletActivity.getString(R.string.cancel),
                    true,
                    new TransferConfirmDialogCallback(this)
            );
        } else {
            String str = walletActivity.getString(R.string.something_went_wrong);
            if (str != null && !StringsKt.isBlank(str)) {
                Toast.makeText(TaskHuntApplication.appContext, str, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public TransferConfirmCallback(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }
}
