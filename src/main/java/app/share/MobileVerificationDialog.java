/*
 * Dialog fragment for entering a mobile number, with submit, verify and resend buttons. The number
 * and amount come from saved state, or on first creation from the fragment arguments under
 * MOBILE_NO and AMOUNT. A known number is shown read-only; otherwise the field can be edited.
 * Views are found through a per-instance cache that is emptied when the view is destroyed or the
 * dialog resumes, and the WalletViewModel is created lazily, scoped to this fragment's own
 * ViewModelStore.
 */
package app.share;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.jallavex.taskhunt.R;

import app.common.base.BaseDialogFragment;
import app.wallet.ui.WalletViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class MobileVerificationDialog extends BaseDialogFragment {
    /**
     * Nothing is built until getValue is first called, and because the store comes from this
     * fragment, the view model lasts as long as this dialog.
     */
    public final Lazy<WalletViewModel> viewModel;
    public String mobileNumber;
    public String amount;
    /**
     * Maps view ids to the views found for them; it is cleared so that views from an old layout
     * are not handed back.
     */
    public HashMap viewCache;
    public CountDownTimer resendTimer;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_mobile_verification;
    }

    @Override
    public boolean isCancelableDialog() {
        return true;
    }

    @Override
    public boolean isFullScreenDialog() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates the same layout that getLayoutId returns, without attaching it to container.
        View v = inflater.inflate(R.layout.dialog_mobile_verification, container, false);
        return v;
    }

    /**
     * Keeps the number and the amount for the dialog that is restored after a rotation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MOBILE_NO", this.mobileNumber);
        outState.putString("AMOUNT", this.amount);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Saved state takes priority over the arguments. The arguments are read only when there is
        // no saved state, and with neither, both fields become null.
        if (savedInstanceState == null) {
            savedInstanceState = this.getArguments();
        }
        this.mobileNumber = savedInstanceState != null ? savedInstanceState.getString("MOBILE_NO") : null;
        this.amount = savedInstanceState != null ? savedInstanceState.getString("AMOUNT") : null;
        String mobileNo = this.mobileNumber;
        // A null, empty or whitespace-only number all count as missing.
        if (mobileNo == null || StringsKt.isBlank(mobileNo)) {
            // No number yet: let the user type one
            EditText phoneInput = (AppCompatEditText) this.findCachedView(R.id.dialog_et_phone_no);
            phoneInput.setEnabled(true);
            EditText phoneInput2 = (AppCompatEditText) this.findCachedView(R.id.dialog_et_phone_no);
            phoneInput2.setClickable(true);
        } else {
            ((AppCompatEditText) this.findCachedView(R.id.dialog_et_phone_no)).setText(this.mobileNumber);
            EditText phoneInput = (AppCompatEditText) this.findCachedView(R.id.dialog_et_phone_no);
            // Disabling the field and making it unclickable stops a number supplied by the caller
            // from being changed.
            phoneInput.setEnabled(false);
            EditText phoneInput2 = (AppCompatEditText) this.findCachedView(R.id.dialog_et_phone_no);
            phoneInput2.setClickable(false);
        }
        ((Button) this.findCachedView(R.id.dialog_btn_mobile_submit)).setOnClickListener(new SubmitPhoneClickListener(this));
        ((Button) this.findCachedView(R.id.dialog_btn_mobile_verify)).setOnClickListener(new VerifyOtpClickListener(this));
        ((TextView) this.findCachedView(R.id.dialog_btn_resend)).setOnClickListener(new ResendOtpClickListener(this));
    }

    /**
     * Finds a view under getView() on first use and caches it by id. It returns null before the
     * view exists or after it is gone, and caches nothing in that case. A missing id is stored as
     * null, so it is searched for again on the next call.
     */
    public View findCachedView(int viewId) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cachedView = (View)this.viewCache.get(viewId);
        if(cachedView == null) {
            View rootView = this.getView();
            if(rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(viewId);
            this.viewCache.put(viewId, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after super so that, if the view is created again, lookups find the
        // new views rather than ones from the destroyed layout.
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public MobileVerificationDialog() {
        DialogFragmentProvider ownerProducer = new DialogFragmentProvider(this);
        // The null factory producer means the owner's default ViewModel factory is used.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WalletViewModel.class), new ViewModelStoreProvider(ownerProducer), (Function0)null);
    }

    @Override
    public void onDialogResume() {
        // A resume also drops cached views, so the next lookups read from the current view.
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public static final int INITIAL_STATE = 0;

}
