/*
 * Click handler that opens EarningsFragment from the wallet activity, only after the activity's
 * internet check passes.
 */
package app.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jallavex.taskhunt.earnings.EarningsFragment;
import com.jallavex.taskhunt.wallet.WalletActivity;

public final class EarningsNavigationListener implements View.OnClickListener {
    public final WalletActivity activity;

    public EarningsNavigationListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override
    public final void onClick(View view) {
        // When checkInternet(true) returns false the click does nothing; the activity itself is
        // used as the Intent's context.
        if (this.activity.checkInternet(true)) {
            Activity current = this.activity;
            current.startActivity(new Intent(current, EarningsFragment.class));
        }
    }
}
