/*
 * Wires the wallet screen: onCreate attaches one observer per ShareAndEarnState field, each bound
 * to this activity, sets the two click listeners, and only then asks for the home data that feeds
 * those fields. A second view model, WalletViewModel, carries the transfer request. The public
 * static helpers take the activity as an argument, so listener and observer classes that hold only
 * the activity can reach the view model, start a transfer or open the verification dialog. The
 * public fields mobileVerified and mobileNumber are left for those classes to read and write.
 */
package com.jallavex.taskhunt.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.earnings.DefaultViewModelFactorySupplier;
import com.jallavex.taskhunt.earnings.ViewModelStoreSupplier;

import app.common.AppUtils;
import app.common.base.BaseActivity;
import app.landing.ShareAndEarnState;
import app.share.MobileVerificationDialog;
import app.wallet.ui.BalanceObserver;
import app.wallet.ui.EarningsNavigationListener;
import app.wallet.ui.ExpiryObserver;
import app.wallet.ui.MaxTransferAmountObserver;
import app.wallet.ui.MinFirstTransferObserver;
import app.wallet.ui.PendingRequestObserver;
import app.wallet.ui.TransferConfirmCallback;
import app.wallet.ui.TransferFlagObserver;
import app.wallet.ui.TransferLimitObserver;
import app.wallet.ui.TransferSymbolObserver;
import app.wallet.ui.WalletFieldObserver;
import app.wallet.ui.WalletResultObserver;
import app.wallet.ui.WalletTransferClickListener;
import app.wallet.ui.WalletViewModel;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.wallet.ui.WalletTitleObserver;

/**
 * Wallet screen: the home data fills balance, limits, currency and the pending-request panel; the
 * transfer button checks the amount and either starts the transfer or asks for the mobile number.
 */
public final class WalletActivity extends BaseActivity {
    /**
     * Last mobile-verified flag seen in the home data; null until it arrives.
     */
    public Boolean mobileVerified;
    /**
     * The user's mobile number from the home data, handed to the verification dialog with the
     * typed amount.
     */
    public String mobileNumber;
    /**
     * Home data, kept in this activity's own ViewModelStore.
     */
    public final Lazy dataViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ShareAndEarnState.class), new ViewModelStoreSupplier(0, this), new DefaultViewModelFactorySupplier(0, this));
    /**
     * A separate view model built through the suppliers with index 1; it is read only through
     * getWalletViewModel, which startTransfer uses.
     */
    public final Lazy walletViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(WalletViewModel.class), new ViewModelStoreSupplier(1, this), new DefaultViewModelFactorySupplier(1, this));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wallet);
        setupToolbar((Toolbar) findViewCached(R.id.toolbar), R.string.wallet, true);
        // Fetched once so that every observer below is attached to the same instance.
        ShareAndEarnState data = getDataViewModel();
        // The same observer class handles both title texts, told apart by the index 0 or 1 passed
        // in.
        data.walletHeadlineText.observe(this, new WalletTitleObserver<>(0, this));
        data.walletButtonText.observe(this, new WalletTitleObserver<>(1, this));
        data.walletAmount.observe(this, new BalanceObserver<>(this));
        data.currency.observe(this, new TransferSymbolObserver<>(this));
        data.walletValidDateText.observe(this, new ExpiryObserver<>(this));
        data.maxTransferAmountText.observe(this, new MaxTransferAmountObserver<>(this));
        data.firstTransferAmountText.observe(this, new MinFirstTransferObserver<>(this));
        // Two observers watch mobileVerified, and each of them receives every value it takes.
        data.mobileVerified.observe(this, new TransferLimitObserver<>(this));
        data.mobileVerified.observe(this, new TransferFlagObserver<>(this));
        data.mobileNumber.observe(this, new WalletFieldObserver<>(this));
        data.pendingRequest.observe(this, new PendingRequestObserver<>(this));
        ((Button) findViewCached(R.id.btn_transfer)).setOnClickListener(new WalletTransferClickListener(this));
        ((TextView) findViewCached(R.id.tv_view_earnings)).setOnClickListener(new EarningsNavigationListener(this));
        // The home data is requested last, after every observer and listener is in place.
        data.getHomeData().observe(this, new WalletResultObserver<>(this));
    }

    public final ShareAndEarnState getDataViewModel() {
        return (ShareAndEarnState) this.dataViewModel$delegate.getValue();
    }

    /**
     * Public and static with the activity passed in, so code that holds only the activity
     * reference can use it.
     */
    public static final WalletViewModel getWalletViewModel(WalletActivity activity) {
        return (WalletViewModel) activity.walletViewModel$delegate.getValue();
    }

    /**
     * Shows the loader and asks the server to start a transfer of the typed amount; the answer
     * opens the confirm popup in TransferConfirmCallback. WalletTransferClickListener calls it for
     * a verified number.
     */
    public static final void startTransfer(WalletActivity activity) {
        // The loader is shown before the request so the user sees progress while it runs.
        AppUtils.show((LinearLayout) activity._$_findCachedViewById(R.id.ll_loader));
        AppCompatEditText amount = (AppCompatEditText) activity._$_findCachedViewById(R.id.et_amount);
        // String.valueOf turns the Editable into a String, and a null Editable would become the
        // text "null". Each call adds a new observer, tied to this activity, on the LiveData that
        // transfer returns.
        getWalletViewModel(activity).transfer(String.valueOf(amount.getText())).observe(activity, new TransferConfirmCallback<>(activity));
    }

    /**
     * Opens the mobile verification dialog with the known number (locked when present) and the
     * amount to transfer once the number is verified.
     */
    public static final void showVerifyDialog(WalletActivity activity, String mobileNo, String amount) {
        // The keys MOBILE_NO and AMOUNT must match the names the dialog looks up in its arguments;
        // either value may be null, which a Bundle accepts.
        Bundle args = new Bundle();
        args.putString("MOBILE_NO", mobileNo);
        args.putString("AMOUNT", amount);
        MobileVerificationDialog dialog = new MobileVerificationDialog();
        dialog.setArguments(args);
        // The tag names the dialog in the fragment manager; show does not check for an existing
        // one, so a second call adds a second dialog with the same tag.
        dialog.show(activity.getSupportFragmentManager(), "MobileVerificationDialog");
    }

    /**
     * Thin wrapper over the cached view lookup, used for the views set up in onCreate.
     */
    public View findViewCached(int id) {
        return _$_findCachedViewById(id);
    }
}
