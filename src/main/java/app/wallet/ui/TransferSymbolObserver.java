/*
 * Sets the currency-symbol label on the wallet screen from an observed string, and leaves the
 * label unchanged for null, blank or rejected values.
 */
package app.wallet.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.WalletActivity;

import java.util.Arrays;

import app.common.AppUtils;
import kotlin.text.StringsKt;

public final class TransferSymbolObserver<T> implements Observer<T> {
    public final WalletActivity walletActivity;

    @Override
    public void onChanged(T o) {
        // The value is cast to String, so the observed live data must carry strings.
        String symbol = (String) o;
        // The label changes only for a non-blank symbol that AppUtils.isValidSymbol accepts;
        // otherwise the old text stays.
        if (symbol != null && !StringsKt.isBlank(symbol) && symbol.length() > 0 && AppUtils.isValidSymbol(symbol)) {
            TextView view = (TextView) walletActivity._$_findCachedViewById(R.id.tv_ruppee_symbol);
            // The symbol is written through String.format with an empty argument array.
            view.setText(String.format(symbol, Arrays.copyOf(new Object[0], 0)));
        }
    }

    public TransferSymbolObserver(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }
}
