/*
 * Shows or hides the in-progress transfer banner from a Triple whose first element is a Boolean
 * flag. When the flag is true, ll_request_in_progress is shown and tv_desc gets the
 * transfer_req_in_progress text built from the second and third elements; when it is false, the
 * layout is hidden.
 */
package app.wallet.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.WalletActivity;

import app.common.AppUtils;

import kotlin.Triple;

import java.util.Arrays;

public final class PendingRequestObserver<T> implements Observer {
    public final WalletActivity activity;

    public PendingRequestObserver(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override
    public void onChanged(Object o) {
        // A null emission throws NullPointerException at getFirst, and a non-Boolean first element
        // fails the cast below.
        Triple<?, ?, ?> triple = (Triple<?, ?, ?>) o;
        Object first = triple.getFirst();
        // Only a request flagged as in progress is shown
        Boolean bool = (Boolean) (!((Boolean) first).booleanValue() ? null : first);
        // bool is non-null only when the flag is true; a false flag maps to null and takes the
        // hide branch.
        if (bool != null) {
            bool.booleanValue();
            LinearLayout linearLayout = (LinearLayout) this.activity.findViewCached(R.id.ll_request_in_progress);
            AppUtils.show(linearLayout);
            TextView textView = (TextView) this.activity.findViewCached(R.id.tv_desc);
            // getString already substitutes the second and third elements; the outer String.format
            // receives an empty argument array.
            String format = String.format(this.activity.getString(R.string.transfer_req_in_progress, triple.getSecond(), triple.getThird()), Arrays.copyOf(new Object[0], 0));
            textView.setText(format);
        } else {
            LinearLayout linearLayout2 = (LinearLayout) this.activity.findViewCached(R.id.ll_request_in_progress);
            AppUtils.hide(linearLayout2);
        }
    }
}
