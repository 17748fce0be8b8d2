/*
 * Drawer version of the wallet click: it opens the wallet screen and then closes the drawer, both
 * only when checkInternet(true) succeeds, so an offline tap leaves the drawer open.
 */
package app.landing;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.wallet.WalletActivity;

public final class WalletDrawerClickListener implements View.OnClickListener {

    public final LandingActivity activity;

    public WalletDrawerClickListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.checkInternet(true)) {
            activity.startActivity(new Intent(activity, WalletActivity.class));
            DrawerLayout drawerLayout = (DrawerLayout) activity.findCachedView(R.id.drawer_layout);
            drawerLayout.close();
        }
    }
}
