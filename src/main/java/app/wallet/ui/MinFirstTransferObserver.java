/*
 * Writes the observed string into the wallet screen's minimum first-transfer label. Null or empty
 * values leave the current text as it is, whereas the maximum-amount label hides on an empty
 * value.
 */
package app.wallet.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.WalletActivity;

public final class MinFirstTransferObserver<T> implements Observer<T> {
    public final WalletActivity walletActivity;

    @Override
    public void onChanged(T o) {
        String text = (String) o;
        if (text != null && text.length() != 0) {
            TextView view = (TextView) walletActivity._$_findCachedViewById(R.id.tv_min_first_transfer_amount_text);
            view.setText(text.toString());
        }
    }

    public MinFirstTransferObserver(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }
}
