/*
 * View model behind the wallet amount form. validateAmount runs the checks in a fixed order and
 * reports only the first failure, by toast or alert popup. transfer and withdraw each create a
 * fresh MutableLiveData, pass it to the callback given to enqueue, and return it at once, so a
 * caller observes that call's result alone.
 */
package app.wallet.ui;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.StatusMessageModel;

import app.network.ApiClient;
import app.offer.api.TransferStatusObserver;
import app.offer.api.WithdrawStatusObserver;
import app.common.AppUtils;
import app.share.AlertPopup;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import java.util.Arrays;

public final class WalletViewModel extends ViewModel {
    public final Lazy repository$delegate = LazyKt.lazy(WalletRepositoryProvider.INSTANCE);

    /**
     * Example with balance "50", min 10 and max 100: "abc" fails as amount_blank, "0" as
     * amount_is_0, "5" opens the range alert, "75" fails as over balance, and "40" returns true.
     */
    public final boolean validateAmount(Context context, String amountEntered, String balance, float minAmount, float maxAmount, Resources resources) {
        CharSequence message;
        if (balance == null || StringsKt.isBlank(balance)) {
            message = resources.getString(R.string.something_went_wrong);
            if (!(message == null || StringsKt.isBlank(message))) {
                // Toasts use the application context, not the context argument, and are skipped if
                // the resource string is blank; 0 is Toast.LENGTH_SHORT.
                Toast.makeText(TaskHuntApplication.appContext, message, 0).show();
            }
            return false;
        } else if (StringsKt.isBlank(amountEntered) || StringsKt.toFloatOrNull(amountEntered) == null) {
            message = resources.getString(R.string.amount_blank);
            if (!(message == null || StringsKt.isBlank(message))) {
                Toast.makeText(TaskHuntApplication.appContext, message, 0).show();
            }
            return false;
        } else if (Float.parseFloat(amountEntered) <= 0) {
            message = resources.getString(R.string.amount_is_0);
            if (!(message == null || StringsKt.isBlank(message))) {
                Toast.makeText(TaskHuntApplication.appContext, message, 0).show();
            }
            return false;
        } else if (Float.parseFloat(amountEntered) < minAmount || Float.parseFloat(amountEntered) > maxAmount) {
            String format = String.format(resources.getString(R.string.alert_transfer_amount), Arrays.copyOf(new Object[]{AppUtils.getFormattedPrice(minAmount), AppUtils.getFormattedPrice(maxAmount)}, 2));
            String string = resources.getString(R.string.ok);
            // The range error opens a popup with an OK button instead of a toast, and dismissing
            // it runs the no-op handler.
            AlertPopup.showAlertPopup(context, null, format, string, null, false, AlertDismissHandler.INSTANCE);
            return false;
        } else if (Float.parseFloat(amountEntered) > Float.parseFloat(balance)) {
            CharSequence string2 = resources.getString(R.string.amount_greater_than_balance);
            if (!(string2 == null || StringsKt.isBlank(string2))) {
                Toast.makeText(TaskHuntApplication.appContext, string2, 0).show();
            }
            return false;
        } else {
            return true;
        }
    }

    public final LiveData<StatusMessageModel> transfer(String amountEntered) {
        // Creates the repository on first use
        this.repository$delegate.getValue();
        MutableLiveData<StatusMessageModel> liveData = new MutableLiveData<>();
        // The request starts asynchronously, and the returned LiveData has no value until the
        // callback sets one.
        ApiClient.getApi().initiateTransfer(amountEntered).enqueue(new TransferStatusObserver(liveData));
        return liveData;
    }

    public final LiveData<StatusMessageModel> withdraw(String amountEntered) {
        // Creates the repository on first use
        this.repository$delegate.getValue();
        MutableLiveData<StatusMessageModel> liveData = new MutableLiveData<>();
        // withdraw differs from transfer only in calling requestTransfer and in its callback type.
        ApiClient.getApi().requestTransfer(amountEntered).enqueue(new WithdrawStatusObserver(liveData));
        return liveData;
    }
}
