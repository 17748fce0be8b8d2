/*
 * Click listener that opens the wallet screen from the landing activity, but only when
 * checkInternet(true) succeeds; otherwise the click does nothing here.
 */
package app.landing;

import android.content.Intent;
import android.view.View;

import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.wallet.WalletActivity;

public final class WalletClickListener implements View.OnClickListener {

    public final LandingActivity activity;

    public WalletClickListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.checkInternet(true)) {
            activity.startActivity(new Intent(activity, WalletActivity.class));
        }
    }
}
