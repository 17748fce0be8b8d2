/*
 * Chooses which transfer-limit labels the wallet screen shows from an observed flag. It also
 * connects the amount live data to TransferAmountObserver instances.
 */
package app.wallet.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.WalletActivity;

import app.common.AppUtils;

public final class TransferLimitObserver<T> implements Observer<T> {
    public final WalletActivity walletActivity;

    @Override
    public void onChanged(T o) {
        // Only Boolean.TRUE takes this branch; FALSE, null or any other value falls through to the
        // else branch.
        if (Boolean.TRUE.equals(o)) {
            TextView minView = (TextView) walletActivity._$_findCachedViewById(R.id.tv_min_transfer_amount);
            AppUtils.show(minView);
            TextView firstView = (TextView) walletActivity._$_findCachedViewById(R.id.tv_first_transfer_amount);
            AppUtils.hide(firstView);
            // With the flag TRUE, only the minimum label is visible and only minTransferAmount is
            // observed, using code 0.
            walletActivity.getDataViewModel().minTransferAmount.observe(walletActivity, new TransferAmountObserver<>(
                    0, this
            ));
        } else {
            TextView minView = (TextView) walletActivity._$_findCachedViewById(R.id.tv_min_transfer_amount);
            AppUtils.show(minView);
            TextView firstView = (TextView) walletActivity._$_findCachedViewById(R.id.tv_first_transfer_amount);
            AppUtils.show(firstView);
            // Otherwise both labels are visible, firstTransferAmount is observed with code 1, and
            // minTransferAmount with code 2.
            walletActivity.getDataViewModel().firstTransferAmount.observe(walletActivity, new TransferAmountObserver<>(
                    1, this
            ));
            walletActivity.getDataViewModel().minTransferAmount.observe(walletActivity, new TransferAmountObserver<>(
                    2, this
            ));
        }
    }

    public TransferLimitObserver(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }
}
