/*
 * Exercises the earnings list, the wallet transfer flow and mobile verification against the
 * server. Tests build state through the API first: userWithFriends sets the balance and
 * verifyOnServer verifies a number. They then open the wallet from a notification, the toolbar
 * balance or the drawer header. transfer types an amount and returns any newly opened popup, and
 * confirmTransfer answers it and checks the success screen. serverBalance reads the balance back,
 * so each test proves whether money moved; a user starts at 25 and every friend adds 10.
 */
package com.jallavex.taskhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.jallavex.taskhunt.earnings.EarningsFragment;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.wallet.TransactionSuccessfulActivity;
import com.jallavex.taskhunt.wallet.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.network.ApiClient;
import app.preferences.PreferenceStore;
import app.share.MobileVerificationDialog;
import host.Host;

/**
 * Earnings history, wallet and transfer, mobile verification, from
 * SplashActivity with a logged-in user who has a balance, against the API replacement.
 */
public class WalletTest extends AppTest {

    /**
     * Every verification and transfer message in these tests is checked against this one number.
     */
    private static final String MOBILE = "9876543210";

    @Test
    public void earningsShowTheStoredTotalsAndTheHistoryPageByPage() throws Exception {
        userWithFriends("g-150", 12);
        LandingActivity landing = screen(launch(null), LandingActivity.class);

        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_earning_report, 0);
        EarningsFragment earnings = (EarningsFragment) Host.next(landing);
        Host.settle();

        // 25 welcome bonus + 12 friends at 10 each; 13 history rows, 10 a page, the newest first.
        assertEquals("₹ 145", text(earnings, R.id.tv_wallet_balance));
        assertEquals("₹ 145", text(earnings, R.id.tv_total_earned));
        assertEquals("₹ 0", text(earnings, R.id.tv_total_transferred));
        RecyclerView list = earnings.findViewById(R.id.rv_earnings);
        // The first page holds 10 of the 13 rows; scrolling to the last loaded row makes the list
        // fetch the remaining 3.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(Host.screen(earnings).contains("Friend joined: Asha Rao | "));

        list.scrollToPosition(9);
        Host.settle();
        assertEquals(13, list.getAdapter().getItemCount());

        // A new credit on the server; back at the top, a pull reloads the first page with it.
        ApiClient.getApi().sendSmsOffer().execute();
        list.scrollToPosition(0);
        Host.settle();
        pull(earnings.findViewById(R.id.earnings_swipe_refresh));
        // The pull resets the list to a single page of 10, with the new credit among the newest
        // rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(Host.screen(earnings).contains("SMS offer | Earn with SMS"));
        assertFalse(((SwipeRefreshLayout) earnings.findViewById(R.id.earnings_swipe_refresh)).isRefreshing());
    }

    @Test
    public void aVerifiedUserTransfersFromTheWalletAndSeesTheRequestInProgress() throws Exception {
        // Four friends give 25 + 40 = 65, which is above the verified minimum of 50, so a transfer
        // of 60 leaves 5.
        userWithFriends("g-160", 4);
        verifyOnServer();
        WalletActivity wallet = walletFromBalance(screen(launch(null), LandingActivity.class));
        String walletScreen = Host.screen(wallet);
        for (String shown : new String[]{"Your TaskHunt wallet", "₹ | 65", "Transfer any time, your balance does not expire",
                "Maximum transfer ₹1000", "Transfer | View earnings"}) {
            assertTrue(walletScreen, walletScreen.contains(shown));
        }

        confirmTransfer(wallet, transfer(wallet, "60"), "60");
        assertEquals("Your request to transfer ₹60 to " + MOBILE + " has been received.", ShadowToast.getTextOfLatestToast());
        assertEquals("5", serverBalance());
    }

    @Test
    public void theWalletShowsTheServersCurrencyAndAConfirmTextWithAPercentSign() throws Exception {
        // The server settings change both the currency shown and the confirm template. {amount}
        // becomes currency plus amount and {mobile} the number, while the % in the template must
        // come through unchanged.
        serverWith(data -> {
            data.getAsJsonObject("settings").addProperty("currency", "$");
            data.getAsJsonObject("transfer").addProperty("confirmText", "Transfer {amount} to {mobile} at a 0% fee?");
        });
        userWithFriends("g-161", 4);
        verifyOnServer();
        WalletActivity wallet = walletFromNotification();

        assertEquals("$", text(wallet, R.id.tv_ruppee_symbol));
        assertEquals("Transfer $60 to " + MOBILE + " at a 0% fee?", text(transfer(wallet, "60"), R.id.popup_txt));
    }

    @Test
    public void anUnverifiedUserVerifiesTheNumberAndTheTransferGoesThrough() throws Exception {
        logIn("g-170");
        // This user has no verified number, so tapping transfer opens the verification dialog
        // instead of the confirm popup.
        WalletActivity wallet = walletFromNotification();

        // 15 is inside the first-transfer range of 10 to 1000 and under the balance of 25, so only
        // verification stands in the way.
        transfer(wallet, "15");
        View dialog = verificationDialog(wallet).requireView();
        EditText phone = dialog.findViewById(R.id.dialog_et_phone_no);
        assertTrue(phone.isEnabled());
        phone.setText(MOBILE);
        dialog.findViewById(R.id.dialog_btn_mobile_submit).performClick();
        Host.settle();
        assertEquals("A one-time code was sent to " + MOBILE, text(dialog, R.id.dialog_tv_otp_msg));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_et_otp).getVisibility());
        // Once the number is submitted, the code field takes the place of the submit button.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_btn_mobile_submit).getVisibility());

        dialog.findViewById(R.id.dialog_btn_resend).performClick();
        Host.settle();
        assertEquals("A new one-time code was sent to " + MOBILE, ShadowToast.getTextOfLatestToast());
        // The resend button counts down from 30. Idling the main looper for 30 seconds runs the
        // countdown out and brings the label back.
        assertEquals("Resend in 30", text(dialog, R.id.dialog_btn_resend));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Resend code", text(dialog, R.id.dialog_btn_resend));

        ((EditText) dialog.findViewById(R.id.dialog_et_otp)).setText(server.otpFor(MOBILE));
        dialog.findViewById(R.id.dialog_btn_mobile_verify).performClick();
        Host.settle();
        // A correct code stores the number, and the verified flag as the string true, in
        // preferences.
        assertEquals(MOBILE, prefs().getString("KEY_MY_MOBILE_NO", null));
        assertEquals("true", prefs().getString("KEY_MY_MOBILE_VERIFY_STATUS", null));

        // After verification the confirm popup is already the latest dialog, so the transfer
        // continues without a second tap; 25 - 15 leaves 10.
        confirmTransfer(wallet, ShadowDialog.getLatestDialog(), "15");
        assertEquals("10", serverBalance());
    }

    @Test
    public void eachAmountCheckStopsTheTransferBeforeTheServer() throws Exception {
        logIn("g-171");
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        // This entry point is the drawer header's top bar rather than the toolbar balance.
        View drawerHeader = ((NavigationView) landing.findViewById(R.id.nav_view)).getHeaderView(0);
        ((LinearLayout) drawerHeader.findViewById(R.id.nav_top_bar)).performClick();
        WalletActivity wallet = (WalletActivity) Host.next(landing);
        Host.settle();

        // Balance 25; an unverified number is held to the first-transfer minimum 10, maximum 1000.
        transfer(wallet, "");
        assertEquals("Please enter an amount", ShadowToast.getTextOfLatestToast());
        transfer(wallet, "0");
        assertEquals("The amount must be more than 0", ShadowToast.getTextOfLatestToast());
        // A lone dot is treated like an empty amount, not as zero.
        transfer(wallet, ".");
        assertEquals("Please enter an amount", ShadowToast.getTextOfLatestToast());
        // Range errors open a popup rather than a toast, so the popup text is read.
        assertEquals("Please enter an amount between 10 and 1000", text(transfer(wallet, "5"), R.id.popup_txt));
        assertEquals("Please enter an amount between 10 and 1000", text(transfer(wallet, "1001"), R.id.popup_txt));
        // 30 is inside the range but over the balance of 25.
        transfer(wallet, "30");
        assertEquals("The amount is more than your wallet balance", ShadowToast.getTextOfLatestToast());

        // None of these checks got as far as verification or the server: no verification dialog
        // exists and the balance is unchanged.
        assertNull(verificationDialog(wallet));
        assertEquals("25", serverBalance());
    }

    @Test
    public void aWrongCodeStoresNothingAndTheSubmittedNumberComesBackLocked() throws Exception {
        logIn("g-172");
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        WalletActivity wallet = walletFromBalance(landing);
        transfer(wallet, "15");
        View dialog = verificationDialog(wallet).requireView();
        ((EditText) dialog.findViewById(R.id.dialog_et_phone_no)).setText(MOBILE);
        dialog.findViewById(R.id.dialog_btn_mobile_submit).performClick();
        Host.settle();

        // Picks a code that cannot equal the issued one: 000000, unless that is the real code, in
        // which case 111111.
        String wrong = "000000".equals(server.otpFor(MOBILE)) ? "111111" : "000000";
        ((EditText) dialog.findViewById(R.id.dialog_et_otp)).setText(wrong);
        dialog.findViewById(R.id.dialog_btn_mobile_verify).performClick();
        Host.settle();

        assertEquals("Please enter the code that you received", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("KEY_MY_MOBILE_NO", null));
        // The verified flag is stored as false, while no number is saved.
        assertEquals("false", prefs().getString("KEY_MY_MOBILE_VERIFY_STATUS", null));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.frame).getVisibility());
        assertEquals("25", serverBalance());

        // The wallet opened again hands the number the server now knows to the dialog, locked.
        verificationDialog(wallet).dismiss();
        wallet.getOnBackPressedDispatcher().onBackPressed();
        WalletActivity again = walletFromBalance(landing);
        transfer(again, "15");
        EditText phone = verificationDialog(again).requireView().findViewById(R.id.dialog_et_phone_no);
        assertEquals(MOBILE, phone.getText().toString());
        // The submitted number is now known to the server, so the new wallet fills it in and
        // disables the field.
        assertFalse(phone.isEnabled());

        // Turned, the wallet brings the dialog back with the number still locked.
        Bundle state = new Bundle();
        // Saves the wallet's state and builds a new activity from the same intent with it, as a
        // rotation would.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(again, state);
        WalletActivity turned = Robolectric.buildActivity(WalletActivity.class, again.getIntent()).setup(state).get();
        // The restored dialog is found under the same tag and keeps the field disabled.
        assertFalse(verificationDialog(turned).requireView().findViewById(R.id.dialog_et_phone_no).isEnabled());
    }

    @Test
    public void aVerifiedNumberMeetsTheNormalMinimumAndCancelReturnsToTheWallet() throws Exception {
        userWithFriends("g-173", 4);
        verifyOnServer();
        WalletActivity wallet = walletFromNotification();

        // With a verified number the minimum rises from 10 to 50, so 20 is refused.
        assertEquals("Please enter an amount between 50 and 1000", text(transfer(wallet, "20"), R.id.popup_txt));

        Dialog confirm = transfer(wallet, "60");
        assertTrue(text(confirm, R.id.popup_txt).startsWith("Transfer ₹60 to " + MOBILE));
        // Tapping no finishes this wallet and starts a new WalletActivity, and the balance stays
        // 65.
        confirm.findViewById(R.id.dialogButtonNo).performClick();

        assertTrue(wallet.isFinishing());
        assertTrue(Host.next(wallet) instanceof WalletActivity);
        assertEquals("65", serverBalance());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs the user in, with that many friends who joined with the user's invite code (10 each). */
    private void userWithFriends(String socialId, int friends) throws Exception {
        // The user logs in first so the invite screen returns that user's own code.
        logIn(socialId);
        String code = ApiClient.getApi().getInviteScreenDetails().execute().body().getReferral_code();
        for (int i = 0; i < friends; i++) {
            // Each friend is a separate account that logs in and applies the code. The final logIn
            // switches back, so later API calls and the app act for the user.
            logIn(socialId + "-friend-" + i);
            ApiClient.getApi().updateInviteCode(code).execute();
        }
        logIn(socialId);
    }

    /** Verifies MOBILE for the logged-in user, as an earlier visit to the wallet would have. */
    private void verifyOnServer() throws Exception {
        // The number is submitted and then verified with the code the server issued, as the dialog
        // would do.
        ApiClient.getApi().updateMobileNumber(MOBILE).execute();
        ApiClient.getApi().verifyOtp(server.otpFor(MOBILE), MOBILE).execute();
    }

    private WalletActivity walletFromNotification() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("notificationType", "wallet");
        // The wallet notification puts WalletActivity directly into the launched list.
        List<Activity> opened = launch(extras);
        WalletActivity wallet = screen(opened, WalletActivity.class);
        Host.settle();
        return wallet;
    }

    /** Taps the balance in Landing's toolbar; returns the wallet that opens. */
    private static WalletActivity walletFromBalance(LandingActivity landing) throws Exception {
        ((TextView) landing.findViewById(R.id.tv_balance)).performClick();
        WalletActivity wallet = (WalletActivity) Host.next(landing);
        Host.settle();
        return wallet;
    }

    /** Types the amount and taps the transfer button; returns the popup that opened, if any. */
    private static Dialog transfer(WalletActivity wallet, String amount) {
        // The latest dialog is remembered before the tap. If the tap opens none, getLatestDialog
        // returns the same object and null is returned, so a toast-only outcome gives null.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) wallet.findViewById(R.id.et_amount)).setText(amount);
        wallet.findViewById(R.id.btn_transfer).performClick();
        Host.settle();
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest == before ? null : latest;
    }

    /** Checks the confirm popup for this amount, says yes, and sees the transfer in progress. */
    private static void confirmTransfer(WalletActivity wallet, Dialog confirm, String amount) throws Exception {
        // The default confirm text carries the currency symbol and the 48-hour line; the server's
        // template is not changed in these callers.
        assertEquals("Transfer ₹" + amount + " to " + MOBILE + "? The amount will reach your account within 48 hours.",
                text(confirm, R.id.popup_txt));
        confirm.findViewById(R.id.dialogButtonYes).performClick();
        Host.settle();
        // Yes starts TransactionSuccessfulActivity from the wallet, and its screen must name the
        // number and the amount.
        TransactionSuccessfulActivity done = (TransactionSuccessfulActivity) Host.next(wallet);
        Host.settle();
        assertTrue(Host.screen(done).contains("Your transfer request to " + MOBILE + " of " + amount + " is in progress"));
    }

    private static MobileVerificationDialog verificationDialog(WalletActivity wallet) {
        // Null when the dialog has not been shown under this tag, which the amount-check test
        // relies on.
        return (MobileVerificationDialog) wallet.getSupportFragmentManager().findFragmentByTag("MobileVerificationDialog");
    }


    /**
     * These three overloads read a TextView's text by id from an activity, a dialog or a view; a
     * view of another type fails with a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The app's preference store, where the login token and the verification results are written.
     */
    private static SharedPreferences prefs() {
        return PreferenceStore.getAppStore().preferences;
    }

    /** The wallet balance that the replacement reports now. */
    private static String serverBalance() throws Exception {
        // The amount comes back as text, so tests compare it with strings such as 5 or 25.
        return ApiClient.getApi().getHome("").execute().body().getWalletAmount();
    }
}
