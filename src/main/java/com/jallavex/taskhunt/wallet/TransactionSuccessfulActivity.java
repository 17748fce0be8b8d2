/*
 * Confirmation screen after a transfer: it sets up the toolbar with a back arrow, then watches
 * pendingRequest and the home data of ShareAndEarnState, each through an observer bound to this
 * activity.
 */
package com.jallavex.taskhunt.wallet;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.earnings.DefaultViewModelFactorySupplier;
import com.jallavex.taskhunt.earnings.ViewModelStoreSupplier;

import app.common.base.BaseActivity;
import app.landing.ShareAndEarnState;
import app.wallet.ui.TransactionResultObserver;
import app.wallet.ui.TransferProgressObserver;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

/**
 * Shown after a transfer request is accepted. It reloads the home data so the pending-request
 * panel shows the request in progress.
 */
public final class TransactionSuccessfulActivity extends BaseActivity {
    /**
     * Created on the first getValue and reused after that; its store and factory come from the
     * suppliers built with index 0 and this activity.
     */
    public final Lazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ShareAndEarnState.class), new ViewModelStoreSupplier(0, this), new DefaultViewModelFactorySupplier(0, this));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_transaction_successful);
        setupToolbar((Toolbar) _$_findCachedViewById(R.id.toolbar), R.string.transaction_successful, true);
        // Both observers are tied to this activity's lifecycle and stop getting values once it is
        // destroyed.
        getViewModel().pendingRequest.observe(this, new TransferProgressObserver<>(this));
        // Runs on every onCreate, including after a rotation, while the view model itself outlives
        // that change.
        getViewModel().getHomeData().observe(this, new TransactionResultObserver<>(this));
    }

    public final ShareAndEarnState getViewModel() {
        return (ShareAndEarnState) this.viewModel$delegate.getValue();
    }
}
