/*
 * Copies each non-null observed Boolean into the wallet activity's mobileVerified field, which the
 * transfer click listener later checks. A null value keeps the previous flag.
 */
package app.wallet.ui;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.wallet.WalletActivity;

public final class TransferFlagObserver<T> implements Observer<T> {
    public final WalletActivity walletActivity;

    @Override
    public void onChanged(T o) {
        Boolean verified = (Boolean) o;
        if (verified != null) {
            walletActivity.mobileVerified = verified;
        }
    }

    public TransferFlagObserver(WalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }
}
