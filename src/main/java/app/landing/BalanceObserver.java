/*
 * Shows the balance view and sets its text to the observed amount. The amount is first passed
 * through the shared amount formatter and then placed into the amount_format string resource.
 */
package app.landing;

import android.widget.TextView;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.landing.LandingActivity;

import app.common.AppUtils;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class BalanceObserver<T> implements Observer {

    public final LandingActivity activity;

    public BalanceObserver(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        String amount = (String) o;

        TextView tvBalance = (TextView) activity.findCachedView(R.id.tv_balance);
        Intrinsics.checkNotNullExpressionValue(tvBalance, "tv_balance");
        // Visibility is set before the text on every update; this observer never hides the view.
        AppUtils.show(tvBalance);

        TextView tvBalance2 = (TextView) activity.findCachedView(R.id.tv_balance);
        Intrinsics.checkNotNullExpressionValue(tvBalance2, "tv_balance");
        String format = activity.getString(R.string.amount_format);
        Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.amount_format)");
        Object[] objArr = {AppUtils.formatAmount(amount)};
        // The formatted amount fills the resource's first placeholder; a resource with a second
        // placeholder would throw.
        String format2 = String.format(format, Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format2, "java.lang.String.format(format, *args)");
        tvBalance2.setText(format2);
    }
}
