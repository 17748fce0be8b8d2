/*
 * Runs as the confirm/cancel callback of the transfer popup that TransferRequestCallback opens. On
 * a true answer it shows the dialog's progress bar and asks the WalletViewModel to withdraw the
 * dialog's amount, handing the result to TransferResultCallback. On false it does nothing and
 * returns Unit.
 */
package app.share;

import android.widget.ProgressBar;

import com.jallavex.taskhunt.R;

import app.common.AppUtils;
import app.wallet.ui.WalletViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmTransferCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final TransferRequestCallback parent;
    public final MobileVerificationDialog fragment;

    public ConfirmTransferCallback(TransferRequestCallback transferRequestCallback) {
        // Arity 1 matches the single Boolean argument that invoke takes.
        super(1);
        this.parent = transferRequestCallback;
        this.fragment = transferRequestCallback.fragment;
    }

    @Override
    public Unit invoke(Boolean confirmed) {
        if (confirmed) {
            ProgressBar progressBar = (ProgressBar) this.parent.fragment.findCachedView(R.id.progress_bar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progress_bar");
            AppUtils.show(progressBar);
            ((WalletViewModel) this.parent.fragment.viewModel.getValue()).withdraw(String.valueOf(this.parent.fragment.amount)).observe(this.parent.fragment.getViewLifecycleOwner(), new TransferResultCallback(this));
        }
        return Unit.INSTANCE;
    }
}
