/*
 * Shows the referral code entry after login and greets the user with the FIRST_NAME extra. Text
 * changes in the code field go to ReferralCodeTextWatcher, and skip_btn clicks go to
 * ReferralSubmitClickListener; both receive this activity. canSubmit lets them gate sending on
 * connectivity, and ReferralViewModel is created lazily in this activity's store.
 */
package com.jallavex.taskhunt.referral;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.jallavex.taskhunt.R;

import app.common.base.BaseActivity;
import app.referral.listeners.ReferralCodeTextWatcher;
import app.referral.listeners.ReferralSubmitClickListener;
import app.referral.listeners.ReferralViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

/**
 * Asks a newly logged-in user for a 5-character referral code. The one button reads Skip until
 * the code is complete and Submit after that; both ways end on the landing screen.
 */
public final class ReferralActivity extends BaseActivity {

    /**
     * Scoped to this activity's store and created on the first getValue.
     */
    public final Lazy viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ReferralViewModel.class), new Function0<ViewModelStore>() {
        @Override
        public ViewModelStore invoke() {
            // The store is read at the first getValue, so the view model lives as long as this
            // activity's store and survives configuration changes.
            return getViewModelStore();
        }
    }, new Function0<ViewModelProvider.Factory>() {
        @Override
        public ViewModelProvider.Factory invoke() {
            // The activity's default factory builds the view model.
            return getDefaultViewModelProviderFactory();
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the cached lookups below, or they find nothing.
        setContentView(R.layout.activity_referral);
        // The first name comes from the login screen under FIRST_NAME; without it the greeting
        // has no name.
        String firstName = getIntent().getStringExtra("FIRST_NAME");
        ((TextView) findCachedViewById(R.id.tv_referral_greeting)).setText(getString(R.string.referral_greeting, firstName == null ? "" : firstName));
        ((PinEntryEditText) findCachedViewById(R.id.referral_code_edit)).addTextChangedListener(new ReferralCodeTextWatcher(this));
        ((TextView) findCachedViewById(R.id.skip_btn)).setOnClickListener(new ReferralSubmitClickListener(this));
    }

    /**
     * A code is only sent with a connection; showToast tells the user when there is none.
     */
    public final boolean canSubmit(boolean showToast) {
        // Delegates to BaseActivity's checkInternet; false means the code should not be sent.
        return checkInternet(showToast);
    }

    /**
     * Caches view lookups by id. A null result is stored but looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        // Exposes the base lookup to the listeners, which get this activity and not its views.
        return _$_findCachedViewById(id);
    }
}
