/*
 * Shows the observed balance string in tv_wallet_balance when it is non-empty, and otherwise hides
 * that view.
 */
package app.wallet.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.WalletActivity;

import app.common.AppUtils;

public final class BalanceObserver<T> implements Observer {
    public final WalletActivity activity;

    public BalanceObserver(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override
    public void onChanged(Object o) {
        // Any non-String emission fails this cast with ClassCastException.
        String value = (String) o;
        // An empty string is treated like null, so "" hides the view instead of showing blank
        // text.
        if (!(value == null || value.length() == 0)) {
            TextView textView = (TextView) this.activity.findViewCached(R.id.tv_wallet_balance);
            textView.setText(value.toString());
            textView = (TextView) this.activity.findViewCached(R.id.tv_wallet_balance);
            AppUtils.show(textView);
            return;
        }
        TextView textView2 = (TextView) this.activity.findViewCached(R.id.tv_wallet_balance);
        AppUtils.hide(textView2);
    }
}
