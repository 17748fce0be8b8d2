/*
 * Handles drawer menu selections for the landing activity: each known item starts another screen,
 * opens a fixed policy URL, asks for a rating or logs out, and then closes the drawer. Items that
 * need the network must first pass the activity's checkInternet(true). When that check fails, the
 * method returns early, so nothing is started and the drawer stays open. The method returns true
 * on every path, so every selection counts as handled.
 */
package app.landing;

import android.content.Intent;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.earnings.EarningsFragment;
import com.jallavex.taskhunt.invite.InviteActivity;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;
import com.jallavex.taskhunt.wallet.WalletActivity;
import com.google.android.material.navigation.NavigationView;

import app.common.AppUtils;
import app.share.LogoutHelper;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final LandingActivity activity;

    public NavigationItemListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem it) {
        Intrinsics.checkNotNullParameter(it, "it");

        // In the network cases, break sits only inside the success branch, so break leads to the
        // shared drawer-closing step below and the return skips it.
        switch (it.getItemId()) {
            case R.id.invite: {
                if (activity.checkInternet(true)) {
                    activity.startActivity(new Intent(activity, InviteActivity.class));
                    break;
                }
                return true;
            }

            case R.id.nav_share_earn: {
                if (activity.checkInternet(true)) {
                    activity.startActivity(new Intent(activity, ShareAndEarnActivity.class));
                    break;
                }
                return true;
            }

            case R.id.nav_wallet: {
                if (activity.checkInternet(true)) {
                    activity.startActivity(new Intent(activity, WalletActivity.class));
                    break;
                }
                return true;
            }

            case R.id.nav_earning_report: {
                if (activity.checkInternet(true)) {
                    activity.startActivity(new Intent(activity, EarningsFragment.class));
                    break;
                }
                return true;
            }

            // The two policy links open without a network check, so they run, and close the
            // drawer, even while offline.
            case R.id.nav_tos: {
                AppUtils.openUrl(
                        activity, "https://policies.example/terms-of-usage/"
                );
                break;
            }

            case R.id.nav_privacy_policy: {
                AppUtils.openUrl(
                        activity, "https://policies.example/privacy-policy/"
                );
                break;
            }

            case R.id.nav_rate: {
                if (activity.checkInternet(true)) {
                    AppUtils.rateApp(activity);
                    break;
                }
                return true;
            }

            // Logout also runs without a network check and closes the drawer afterwards.
            case R.id.logout: {
                LogoutHelper.logout(activity);
                break;
            }

            // Unknown item ids are reported as handled but leave the drawer open.
            default:
                return true;
        }

        DrawerLayout drawerLayout = (DrawerLayout) activity.findCachedView(R.id.drawer_layout);
        drawerLayout.close();
        return true;
    }
}
