/*
 * Each test logs a user in through the API, starts the app from its launcher and waits until
 * LandingActivity shows a balance, then checks one behaviour. These are the home data it stores,
 * the drawer's targets, the toasts shown offline, the timing of back-to-exit, the two EventBus
 * dialogs and both ways to log out. Helpers open the drawer, tap an item and read the intent that
 * Robolectric recorded. Another helper swaps ApiClient.instance for a proxy that records home
 * requests. Both logout tests end in assertLoggedOut, which wants the app store emptied, the
 * device store kept and login on a cleared task.
 */
package com.jallavex.taskhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;
import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;
import com.jallavex.taskhunt.earnings.EarningsFragment;
import com.jallavex.taskhunt.invite.InviteActivity;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.login.LoginActivity;
import com.jallavex.taskhunt.offer.OfferWallFragment;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;
import com.jallavex.taskhunt.wallet.WalletActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.bundle.CreditEvent;
import app.bundle.TransferEvent;
import app.contest.ContestListFragment;
import app.inprogress.InProgressFragment;
import app.network.ApiClient;
import app.network.TaskHuntApi;
import app.preferences.PreferenceStore;
import host.Host;

/** From SplashActivity: the landing screen, its drawer, back-to-exit, the two events, logout. */
public class LandingTest extends AppTest {

    @Test
    public void landingShowsTheHomeDataAndKeepsItForTheOtherScreens() throws Exception {
        logIn("g-600");
        // The FCM token lives in the non-deleting store; the home request must send this value.
        PreferenceStore.getNonDeletingStore().preferences.edit().putString("FCM_TOKEN", "fcm-600").commit();
        // The spy goes in before launch, so the first home request is recorded too.
        List<String> homeTokens = spyOnHomeRequests();

        LandingActivity landing = land();

        assertEquals("₹ 25", text(landing, R.id.tv_balance));
        // Exactly one home request, and it carries the stored FCM token.
        assertEquals(List.of("fcm-600"), homeTokens);
        // The flag is read from the preferences file Firebase messaging keeps, so landing must
        // have turned auto-init on.
        assertTrue(landing.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
                .getBoolean("auto_init", false));
        SharedPreferences store = PreferenceStore.getAppStore().preferences;
        // Both amounts are stored as strings; 25 matches the "₹ 25" shown above, a sign, a space
        // and the amount.
        assertEquals("25", store.getString("KEY_WALLET_BALANCE", null));
        assertEquals("25", store.getString("KEY_EARNED_AMOUNT", null));
        assertEquals("₹", store.getString("KEY_MY_CURRENCY_SIGN", null));
        // The verify status is stored as the string "false", not as a boolean.
        assertEquals("false", store.getString("KEY_MY_MOBILE_VERIFY_STATUS", null));
        assertEquals("Asha Rao", store.getString("KEY_MY_NAME", null));
        assertTrue(store.getString("KEY_INVITE_URL", "").startsWith("https://taskhunt.example/invite/"));
        openDrawer(landing);
        // The two drawer texts show the home data's counts, here 25 offers and 6980 points.
        assertEquals("25 offers waiting for you", text(landing, R.id.nav_avail_offer_info));
        assertEquals("6980 points to earn", text(landing, R.id.nav_avail_point_info));
        TabLayout tabs = landing.findViewById(R.id.tabLayout);
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("In progress", tabs.getTabAt(1).getText());
        assertEquals("Contest", tabs.getTabAt(2).getText());
        // The pages are checked by fragment type only; their order must match the three tab titles
        // above.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) landing.findViewById(R.id.viewPager)).getAdapter();
        assertTrue(pages.getItem(0) instanceof OfferWallFragment);
        assertTrue(pages.getItem(1) instanceof InProgressFragment);
        assertTrue(pages.getItem(2) instanceof ContestListFragment);
    }

    @Test
    public void landingMarksTheUserLoggedInSoThatTheNextStartLandsAgain() throws Exception {
        logIn("g-607");
        // Removing the flag after logIn shows that landing sets it again itself.
        PreferenceStore.getAppStore().preferences.edit().remove("true").commit();

        // Landing is started directly, without the splash.
        Host.start(new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class));

        assertTrue(PreferenceStore.getAppStore().preferences.getBoolean("true", false));
        // A launch after that must reach landing; screen throws if it does not.
        screen(launch(null), LandingActivity.class);
    }

    @Test
    public void drawerItemsAndTheWalletLinksOpenTheirScreens() throws Exception {
        logIn("g-601");
        LandingActivity landing = land();

        // pick taps each item and returns the intent it recorded; the checks compare only the
        // target class or the data string.
        assertEquals(InviteActivity.class.getName(), pick(landing, R.id.invite).getComponent().getClassName());
        assertEquals(ShareAndEarnActivity.class.getName(), pick(landing, R.id.nav_share_earn).getComponent().getClassName());
        assertEquals(WalletActivity.class.getName(), pick(landing, R.id.nav_wallet).getComponent().getClassName());
        assertEquals(EarningsFragment.class.getName(), pick(landing, R.id.nav_earning_report).getComponent().getClassName());
        assertEquals("market://details?id=com.jallavex.taskhunt", pick(landing, R.id.nav_rate).getDataString());
        assertEquals("https://policies.example/terms-of-usage/", pick(landing, R.id.nav_tos).getDataString());
        assertEquals("https://policies.example/privacy-policy/", pick(landing, R.id.nav_privacy_policy).getDataString());
        // These and Logout are all the drawer's rows: none that does nothing.
        assertEquals(8, ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().size());
        // The balance text is a second route to the wallet.
        landing.findViewById(R.id.tv_balance).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        openDrawer(landing);
        ((NavigationView) landing.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.nav_top_bar).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAConnectionTheDrawerItemsOnlyToast() throws Exception {
        logIn("g-602");
        LandingActivity landing = land();
        // Cut only after landing has loaded, so the home data is there and only the drawer taps
        // run offline.
        setNetwork(null);

        // Terms, privacy and logout are not in this list and are not checked offline.
        for (int item : new int[]{R.id.invite, R.id.nav_share_earn, R.id.nav_wallet, R.id.nav_earning_report, R.id.nav_rate}) {
            // The toast record is reset each round, so every item must raise its own toast.
            ShadowToast.reset();
            assertNull(pick(landing, item));
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
            // A refused tap leaves the drawer open.
            assertTrue(((DrawerLayout) landing.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        logIn("g-603");
        LandingActivity landing = land();
        ViewPager pager = landing.findViewById(R.id.viewPager);
        // Starting on tab 2 shows that the first back press also returns the pager to tab 0.
        pager.setCurrentItem(2);

        landing.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());
        // Two idle seconds let the window of the first press run out. So the second press starts
        // over with a new toast, giving a count of 2, and the app does not exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        landing.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // A third press with no time passed falls inside the window opened by the second, so the
        // process is killed.
        landing.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void thePostedEventsOpenTheirDialogsWithTheirMessage() throws Exception {
        logIn("g-604");
        LandingActivity landing = land();

        // The post reaches landing, which starts the dialog screen; Host.next returns the screen
        // started from landing.
        EventBus.getDefault().post(new TransferEvent(message("₹50 is on its way to your account")));
        Activity transfer = Host.next(landing);
        assertTrue(transfer instanceof MoneyTransferNotificationActivity);
        // The dialog shows the MESSAGE value of the posted bundle as it is.
        assertEquals("₹50 is on its way to your account", text(transfer, R.id.dialog_stmt1));
        EventBus.getDefault().post(new CreditEvent(message("Quizly is done: ₹12 credited")));
        Activity task = Host.next(landing);
        assertTrue(task instanceof TaskCompleteNotificationActivity);
        assertEquals("Quizly is done: ₹12 credited", text(task, R.id.dialog_stmt1));
    }

    @Test
    public void logoutFromTheDrawerKeepsOnlyTheDeviceValuesAndOpensLogin() throws Exception {
        logIn("g-605");
        // The device values are set after logIn and must survive logout.
        keepDeviceValues();
        LandingActivity landing = land();

        // The intent the logout item recorded is started by hand through Host.start, so the screen
        // it opens can be checked.
        Intent next = pick(landing, R.id.logout);

        assertLoggedOut(landing, Host.start(next));
    }

    @Test
    public void aSessionTheServerEndedLogsOutThroughTheStartUpCheck() throws Exception {
        // The server forgets the token that logIn returned, so the token the app has stored is no
        // longer accepted.
        server.forgetToken(logIn("g-606"));
        keepDeviceValues();

        List<Activity> opened = launch(null);

        LandingActivity landing = screen(opened, LandingActivity.class);
        // Landing opens first and must finish once the start-up check has failed.
        assertTrue(Host.waitFor(landing::isFinishing));
        Activity login = Host.next(landing);
        // Login may have been started from landing or may already be among the screens the splash
        // opened; either way it must meet assertLoggedOut.
        assertLoggedOut(landing, login != null ? login : screen(opened, LoginActivity.class));
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the app and waits until the landing screen shows the home data's balance. */
    private LandingActivity land() throws Exception {
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        TextView balance = landing.findViewById(R.id.tv_balance);
        // The balance is filled in after the home data arrives, so an empty text means it has not
        // come yet.
        assertTrue(Host.waitFor(() -> balance.getText().length() > 0));
        return landing;
    }

    private static void openDrawer(LandingActivity landing) {
        ((DrawerLayout) landing.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Host.settle();
    }

    /** Opens the drawer, taps the item, and returns the screen it asked for (null when none). */
    private static Intent pick(LandingActivity landing, int item) {
        openDrawer(landing);
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // getNextStartedActivity takes the recorded intent off the queue, so each pick sees only
        // its own tap; null means the tap started nothing.
        return shadowOf(landing).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bundle message(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE", text);
        return bundle;
    }

    private static void keepDeviceValues() {
        // Written to the non-deleting store, the one that logout must leave in place.
        PreferenceStore.getNonDeletingStore().preferences.edit().putString("gaid", "ad-1")
                .putString("FCM_TOKEN", "fcm-1").commit();
    }

    /** The app store is empty, the device values stay, and Login opened on a cleared task. */
    private static void assertLoggedOut(LandingActivity landing, Activity login) {
        assertTrue(landing.isFinishing());
        // getAll being empty means logout removed every key in the app store, the token included.
        assertTrue(PreferenceStore.getAppStore().preferences.getAll().isEmpty());
        SharedPreferences device = PreferenceStore.getNonDeletingStore().preferences;
        assertEquals("ad-1", device.getString("gaid", null));
        assertEquals("fcm-1", device.getString("FCM_TOKEN", null));
        assertTrue(login instanceof LoginActivity);
        // Both flags must be set; the mask ignores any other flags the intent carries.
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, login.getIntent().getFlags() & cleared);
    }

    /** Records the FCM token of every GET /v1/home the app sends, and passes the call on. */
    private static List<String> spyOnHomeRequests() {
        TaskHuntApi api = ApiClient.getApi();
        List<String> tokens = new ArrayList<>();
        // Replacing the cached instance makes every later getApi return this proxy, which hands
        // each call to the API fetched above.
        ApiClient.instance = (TaskHuntApi) Proxy.newProxyInstance(TaskHuntApi.class.getClassLoader(),
                new Class<?>[]{TaskHuntApi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getHome")) {
                        // args[0] is taken as the FCM token, so this relies on getHome having the
                        // token as its first parameter.
                        tokens.add((String) args[0]);
                    }
                    try {
                        return method.invoke(api, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so callers get the API's own exception.
                        throw e.getCause();
                    }
                });
        return tokens;
    }
}
