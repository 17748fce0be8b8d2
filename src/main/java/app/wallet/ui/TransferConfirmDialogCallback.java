/*
 * Handles the answer from the transfer confirmation popup. On confirm, it shows the loader, reads
 * the typed amount and starts the wallet view model's withdraw call. The result is observed with a
 * TransferStatusObserver tied to the wallet activity's lifecycle; cancelling does nothing.
 */
package app.wallet.ui;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.WalletActivity;

import app.common.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TransferConfirmDialogCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final TransferConfirmCallback parent;

    @Override
    public Unit invoke(Boolean confirm) {
        if (confirm) {
            LinearLayout layout = (LinearLayout) parent.walletActivity._$_findCachedViewById(R.id.ll_loader);
            AppUtils.show(layout);
            WalletViewModel walletViewModel = WalletActivity.getWalletViewModel(parent.walletActivity);
            AppCompatEditText amount = (AppCompatEditText) parent.walletActivity._$_findCachedViewById(R.id.et_amount);
            walletViewModel.withdraw(String.valueOf(amount.getText()))
                    .observe(parent.walletActivity, new TransferStatusObserver<>(this));
        }
        return Unit.INSTANCE;
    }

    public TransferConfirmDialogCallback(TransferConfirmCallback parent) {
        // The arity 1 passed to Lambda matches the single Boolean parameter of invoke.
        super(1);
        this.parent = parent;
    }
}
