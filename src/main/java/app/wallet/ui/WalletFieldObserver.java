package app.wallet.ui;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.wallet.WalletActivity;

import kotlin.text.StringsKt;

/**
 * Keeps the activity's mobileNumber up to date with the home data's number, ignoring null or blank
 * values.
 */
public final class WalletFieldObserver<T> implements Observer {
    public final WalletActivity activity;

    public WalletFieldObserver(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override
    public void onChanged(Object o) {
        String value = (String) o;
        // A null or blank value leaves mobileNumber at the last non-blank value, so clearing the
        // field does not clear it.
        if (!(value == null || StringsKt.isBlank(value))) {
            this.activity.mobileNumber = value;
        }
    }
}
