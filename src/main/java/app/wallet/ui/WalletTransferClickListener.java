/*
 * Validates and starts a wallet transfer when the transfer button is clicked. Each click attaches
 * a one-shot observer to the data view model's mobileVerified live data. That observer removes
 * itself, picks the lower limit to check against, and runs the wallet view model's validation with
 * the typed amount, the balance and the limits. It then either starts the transfer or opens a
 * verification dialog, depending on the activity's own mobileVerified field.
 */
package app.wallet.ui;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.WalletActivity;

public final class WalletTransferClickListener implements View.OnClickListener {
    public final WalletActivity walletActivity;

    @Override
    public final void onClick(View v) {
        // LiveData delivers its current value to a newly active observer. If mobileVerified
        // already holds a value, the check therefore runs right after the click; otherwise it
        // waits for the first value.
        walletActivity.getDataViewModel().mobileVerified.observe(walletActivity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean verified) {
                // One run for each click: a later change of the flag does not repeat it.
                walletActivity.getDataViewModel().mobileVerified.removeObserver(this);
                // A TRUE flag checks the amount against minTransferAmount. FALSE or null goes to
                // the else branch, which checks against firstTransferAmount instead.
                if (Boolean.TRUE.equals(verified)) {
                    WalletViewModel walletViewModel = WalletActivity.getWalletViewModel(walletActivity);
                    AppCompatEditText amount = (AppCompatEditText) walletActivity._$_findCachedViewById(R.id.et_amount);
                    String amountText = String.valueOf(amount.getText());
                    String balance = walletActivity.getDataViewModel().walletAmount.getValue();
                    String min = walletActivity.getDataViewModel().minTransferAmount.getValue();
                    // A missing limit becomes 0.0, while a string that Float.parseFloat cannot
                    // read throws NumberFormatException out of onChanged. For example, a min of
                    // "50" gives 50.0F.
                    float minAmount = min != null ? Float.parseFloat(min) : 0.0F;
                    String max = walletActivity.getDataViewModel().maxTransferAmount.getValue();
                    float maxAmount = max != null ? Float.parseFloat(max) : 0.0F;
                    Resources resources = walletActivity.getResources();
                    // A false result from validateAmount ends the handling, with neither a
                    // transfer nor a dialog.
                    if (!walletViewModel.validateAmount(walletActivity, amountText, balance, minAmount, maxAmount, resources)) {
                        return;
                    }
                    // Anything but an explicit FALSE flag, including null, starts the transfer
                    // instead of showing the dialog.
                    if (!Boolean.FALSE.equals(walletActivity.mobileVerified)) {
                        WalletActivity.startTransfer(walletActivity);
                        return;
                    }
                } else {
                    WalletViewModel walletViewModel = WalletActivity.getWalletViewModel(walletActivity);
                    AppCompatEditText amount = (AppCompatEditText) walletActivity._$_findCachedViewById(R.id.et_amount);
                    String amountText = String.valueOf(amount.getText());
                    String balance = walletActivity.getDataViewModel().walletAmount.getValue();
                    // These are the same steps as the TRUE branch, except that the lower limit
                    // comes from firstTransferAmount.
                    String min = walletActivity.getDataViewModel().firstTransferAmount.getValue();
                    float minAmount = min != null ? Float.parseFloat(min) : 0.0F;
                    String max = walletActivity.getDataViewModel().maxTransferAmount.getValue();
                    float maxAmount = max != null ? Float.parseFloat(max) : 0.0F;
                    Resources resources = walletActivity.getResources();
                    if (!walletViewModel.validateAmount(walletActivity, amountText, balance, minAmount, maxAmount, resources)) {
                        return;
                    }
                    if (!Boolean.FALSE.equals(walletActivity.mobileVerified)) {
                        WalletActivity.startTransfer(walletActivity);
                        return;
                    }
                }

                // Reached only when validation passed and the activity flag is FALSE. The dialog
                // gets the mobile number and the typed text.
                AppCompatEditText amount = (AppCompatEditText) walletActivity._$_findCachedViewById(R.id.et_amount);
                // The amount is read again from the field at this point rather than reused from
                // the branch above.
                WalletActivity.showVerifyDialog(
                        walletActivity,
                        walletActivity.mobileNumber,
                        String.valueOf(amount.getText())
                );
            }
        });
    }

    public WalletTransferClickListener(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }
}
