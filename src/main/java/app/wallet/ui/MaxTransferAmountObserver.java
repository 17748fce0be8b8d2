/*
 * Shows the maximum transfer amount on the wallet screen whenever the observed string changes.
 */
package app.wallet.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.WalletActivity;

import app.common.AppUtils;

public final class MaxTransferAmountObserver<T> implements Observer<T> {
    public final WalletActivity walletActivity;

    @Override
    public void onChanged(T o) {
        // The observed value is cast to String, so this observer only fits live data that carries
        // strings.
        String amount = (String) o;
        // A null value changes nothing. An empty string hides the label, and a non-empty one sets
        // the label's text and makes it visible.
        if (amount != null) {
            if (amount.length() != 0) {
                TextView view = (TextView) walletActivity._$_findCachedViewById(R.id.tv_max_transfer_amount);
                view.setText(amount);
                TextView shownView = (TextView) walletActivity._$_findCachedViewById(R.id.tv_max_transfer_amount);
                AppUtils.show(shownView);
            } else {
                TextView view = (TextView) walletActivity._$_findCachedViewById(R.id.tv_max_transfer_amount);
                AppUtils.hide(view);
            }
        }
    }

    public MaxTransferAmountObserver(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }
}
