/*
 * Drives the login flow end to end under Robolectric: a test opens Login from the app's start,
 * feeds it the result a sign-in provider would return, then checks the stored session, the toast
 * shown and the screen opened next. The Google helper answers Login's started-for-result intent
 * directly. The Facebook helper first silences the Facebook SDK's executor and records the
 * original so the @After method can put it back and clear the current token. The referral tests
 * chain onto a Google login, because Referral is only reached after one. The install referrer and
 * disclaimer links are checked by replacing Login's referrer client and clicking each span in
 * turn.
 */
package com.jallavex.taskhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.login.FacebookActivity;
import com.jallavex.taskhunt.login.LoginActivity;
import com.jallavex.taskhunt.referral.ReferralActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Executor;

import app.login.ui.FacebookLoginCallback;
import app.login.ui.ProfileRequestCallback;
import app.login.ui.ReferrerStateListener;
import app.network.ApiClient;
import app.preferences.PreferenceStore;
import host.Host;

/**
 * Google and Facebook login, the install referrer, the Terms and Privacy links and
 * the referral code, from the app's start. Google's, Facebook's and the Play Store's parts are
 * played here by handing the app what those services would.
 */
public class LoginTest extends AppTest {

    /** The Facebook SDK's executor before a test stood in for Facebook's servers, or null. */
    private Executor facebookExecutor;

    @After
    public void restoreFacebookSdk() {
        // Only a test that called facebookLogin swapped the executor, so only then is there
        // anything to put back; the access token it set would otherwise leak into the next test.
        if (facebookExecutor != null) {
            FacebookSdk.setExecutor(facebookExecutor);
            AccessToken.setCurrentAccessToken(null);
        }
    }

    private LoginActivity openLogin() throws Exception {
        // launch(null) starts the app as a fresh open, and screen asserts that the first screen
        // shown is Login.
        return screen(launch(null), LoginActivity.class);
    }

    private static GoogleSignInAccount account(String id) {
        // Builds a signed-in account through the Play Services factory; a null id is how the
        // refused-login test makes the server reject the account.
        return GoogleSignInAccount.zaa(id, null, "asha@example.com", "Asha Rao", "Asha", "Rao",
                Uri.parse("https://example.com/asha.png"), 0L, "asha", new HashSet<>());
    }

    /** Ticks the disclaimer, taps the Google button and answers the sign-in request as Google would. */
    private static void signInWithGoogle(LoginActivity login, GoogleSignInAccount account) {
        // Ticking first matters: without it the button only shows the check_conditions toast and
        // starts nothing.
        login.disclaimerCheckBox.setChecked(true);
        login.googleSignInButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Login routes the returned result by this request code, so the answer below only reaches
        // its handler if the code matches.
        assertEquals(12, request.requestCode);
        // Robolectric records the same start in both its for-result list and its plain list;
        // popping the plain one keeps later Host.next or assertNull calls from seeing the Google
        // intent.
        shadowOf(login).getNextStartedActivity();
        Intent answer = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Returning Activity.RESULT_OK with the account and a success status is what the sign-in
        // API would deliver; Login then sends the account to the server.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, answer);
        // The progress dialog stays up for the whole server round trip, so its closing marks the
        // end of the login request whether it succeeded or failed.
        assertTrue(Host.waitFor(() -> !login.progressDialog.isShowing()));
    }

    @Test
    public void googleLoginStoresTheSessionAndOpensReferral() throws Exception {
        LoginActivity login = openLogin();

        signInWithGoogle(login, account("g-300"));

        // The token Login stores must be the one the test server issued for this provider and id.
        String token = server.tokenOf("google", "g-300");
        assertEquals(token, PreferenceStore.getAppStore().preferences.getString("token", null));
        assertEquals("1001", PreferenceStore.getAppStore().preferences.getString("KEY_MY_UID", null));
        // Login finishes itself so Back from Referral does not return to it.
        assertTrue(login.isFinishing());
        ReferralActivity referral = (ReferralActivity) Host.next(login);
        // The first name from the Google account is passed to Referral as an extra and used in its
        // greeting.
        assertEquals("Asha", referral.getIntent().getStringExtra("FIRST_NAME"));
        assertTrue(Host.screen(referral).contains("Hi Asha, welcome!"));
    }

    @Test
    public void theLoginButtonsNeedTheTickedDisclaimerAndAConnection() throws Exception {
        LoginActivity login = openLogin();

        login.googleSignInButton.performClick();
        // With the box unticked, each button shows the same check_conditions toast, so the
        // Facebook tap raises the count from one to two.
        assertEquals(login.getString(R.string.check_conditions), ShadowToast.getTextOfLatestToast());
        login.facebookSignInButton.performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        // With no network, ticking the box moves the failure on to the connection check, which
        // shows the internet toast instead.
        setNetwork(null);
        login.disclaimerCheckBox.setChecked(true);
        login.googleSignInButton.performClick();
        assertEquals(login.getString(R.string.internet), ShadowToast.getTextOfLatestToast());

        // None of the three taps may have started an activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aRefusedGoogleLoginShowsTheServerMessageAndLeavesLoginUsable() throws Exception {
        LoginActivity login = openLogin();

        signInWithGoogle(login, account(null));

        // The toast text comes from the server's refusal, not from a string in the app.
        assertEquals("We could not read your account. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.progressDialog.isShowing());
        assertFalse(login.isFinishing());
        // An empty default means no token was saved by the refused attempt.
        assertEquals("", PreferenceStore.getAppStore().preferences.getString("token", ""));
        // A second, valid sign-in on the same Login proves the failure left it able to log in
        // again.
        signInWithGoogle(login, account("g-301"));
        assertTrue(login.isFinishing());
    }

    /**
     * Taps the Facebook button on a fresh Login and answers FacebookActivity's login request as
     * Facebook's login screen would. The device has a signing certificate (FacebookActivity logs
     * its hash) and Facebook's servers are not here: the SDK's own requests go nowhere.
     */
    private FacebookActivity facebookLogin(LoginClient.Result.Code code) throws Exception {
        // FacebookActivity hashes the package's signing certificate, so the package info needs at
        // least one signature or it finds none.
        shadowOf(TaskHuntApplication.appContext.getPackageManager()).getInternalMutablePackageInfo(
                TaskHuntApplication.appContext.getPackageName()).signatures = new Signature[]{new Signature("0a0b0c")};
        // The null check keeps the SDK's real executor when this helper runs several times in one
        // test, instead of saving the no-op one that replaced it.
        if (facebookExecutor == null) {
            facebookExecutor = FacebookSdk.getExecutor();
            // An executor that drops every task means the SDK's own background requests never run.
            FacebookSdk.setExecutor(task -> { });
        }
        LoginActivity login = openLogin();
        login.disclaimerCheckBox.setChecked(true);
        login.facebookSignInButton.performClick();
        // The Facebook button starts FacebookActivity rather than logging in on Login itself.
        FacebookActivity facebook = (FacebookActivity) Host.next(login);
        ShadowActivity.IntentForResult request = shadowOf(facebook).getNextStartedActivityForResult();
        // The Facebook login result must be built from the same request the SDK put in its login
        // intent, so it is read back from that intent's bundle.
        LoginClient.Request asked = request.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "fb-400",
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // Picks a token, cancel or error result to match the code under test.
        LoginClient.Result result = code == LoginClient.Result.Code.SUCCESS ? LoginClient.Result.createTokenResult(asked, token)
                : code == LoginClient.Result.Code.CANCEL ? LoginClient.Result.createCancelResult(asked, "closed")
                : LoginClient.Result.createErrorResult(asked, "Facebook is unreachable", null);
        // Only a success returns RESULT_OK; cancel and error both come back as RESULT_CANCELED,
        // which the SDK then reads from the result extra.
        shadowOf(facebook).receiveResult(request.intent, code == LoginClient.Result.Code.SUCCESS ? Activity.RESULT_OK
                : Activity.RESULT_CANCELED, new Intent().putExtra("com.facebook.LoginFragment:Result", result));
        return facebook;
    }

    @Test
    public void facebookLoginSendsTheGraphProfileAndOpensReferral() throws Exception {
        FacebookActivity facebook = facebookLogin(LoginClient.Result.Code.SUCCESS);
        assertEquals("fb-400", AccessToken.getCurrentAccessToken().getUserId());
        // After Facebook login the activity still waits on the Graph profile request, so the
        // dialog stays up.
        assertTrue(facebook.progressDialog.isShowing());
        JSONObject me = new JSONObject().put("id", "fb-400").put("first_name", "Ravi")
                .put("last_name", "Kumar").put("email", "ravi@example.com");
        GraphRequest meRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), null);
        // The SDK's requests never run here, so the test calls the profile callback itself with
        // the response the Graph me request would give.
        new ProfileRequestCallback(new FacebookLoginCallback(facebook)).onCompleted(me,
                new GraphResponse(meRequest, null, me.toString(), me));
        assertTrue(Host.waitFor(facebook::isFinishing));

        assertEquals(server.tokenOf("facebook", "fb-400"), PreferenceStore.getAppStore().preferences.getString("token", null));
        assertFalse(facebook.progressDialog.isShowing());
        ReferralActivity referral = (ReferralActivity) Host.next(facebook);
        assertEquals("Ravi", referral.getIntent().getStringExtra("FIRST_NAME"));
    }

    @Test
    public void aCancelledOrFailedFacebookLoginGoesBackToLogin() throws Exception {
        // A cancel and an error from Facebook must lead to the same toast and the same return to
        // Login; each pass starts a fresh Login.
        for (LoginClient.Result.Code code : new LoginClient.Result.Code[]{LoginClient.Result.Code.CANCEL, LoginClient.Result.Code.ERROR}) {
            FacebookActivity facebook = facebookLogin(code);

            assertEquals("We are unable to fetch required info from Facebook. Please provide additional info to proceed.",
                    ShadowToast.getTextOfLatestToast());
            assertFalse(facebook.progressDialog.isShowing());
            assertTrue(facebook.isFinishing());
            assertTrue(Host.next(facebook) instanceof LoginActivity);
        }
        // Logged in on Facebook, but its profile request fails.
        FacebookActivity facebook = facebookLogin(LoginClient.Result.Code.SUCCESS);
        // A profile response that carries a Graph error and no JSON object, after a successful
        // Facebook login.
        new ProfileRequestCallback(new FacebookLoginCallback(facebook)).onCompleted(null, new GraphResponse(
                GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), null), null,
                new FacebookRequestError(190, "OAuthException", "The session has expired")));
        // The error message from Facebook is what the user sees.
        assertEquals("The session has expired", ShadowToast.getTextOfLatestToast());
        assertFalse(facebook.progressDialog.isShowing());
        // Login, which started it, is below.
        assertTrue(facebook.isFinishing());
    }

    @Test
    public void theInstallReferrerIsStoredAndSentAndTheLinksOpenTheirPages() throws Exception {
        // A phone has an ANDROID_ID (Robolectric's has none); the server records the referrer under it.
        Settings.Secure.putString(TaskHuntApplication.appContext.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // Opening Login is done before the client is replaced, so the replacement is what the
        // listener finds.
        LoginActivity login = openLogin();
        Bundle referrer = new Bundle();
        referrer.putString("install_referrer", "utm_source=friend&utm_medium=invite");
        // The Play Store's part: a connected client that gives the referrer it was installed with.
        login.referrerClient = new InstallReferrerClient() {
            @Override public boolean isReady() { return true; }
            @Override public void startConnection(InstallReferrerStateListener listener) { }
            @Override public void endConnection() { }
            @Override public ReferrerDetails getInstallReferrer() { return new ReferrerDetails(referrer); }
        };

        // Calls the setup callback directly with OK, which is when Login reads the referrer from
        // its client.
        new ReferrerStateListener(login).onInstallReferrerSetupFinished(InstallReferrerClient.InstallReferrerResponse.OK);
        // The referrer goes to the server asynchronously, so the test waits until the server has
        // recorded it for this ANDROID_ID.
        assertTrue(Host.waitFor(() -> server.referrerOf("device-7") != null));

        // Login also keeps the raw referrer string in the app store under the referral key.
        assertEquals("utm_source=friend&utm_medium=invite", PreferenceStore.getAppStore().preferences.getString("referral", null));
        assertEquals("utm_source=friend&utm_medium=invite", server.referrerOf("device-7"));
        TextView disclaimer = login.findViewById(R.id.disclaimer);
        Spanned text = (Spanned) disclaimer.getText();
        String opened = "";
        // Every clickable span in the disclaimer is clicked and its text paired with the URL it
        // opened; the expected string fixes both the count and the order of the links.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(disclaimer);
            opened += text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)) + " -> "
                    + shadowOf(login).getNextStartedActivity().getDataString() + "; ";
        }
        assertEquals("Terms of usage -> https://docs.service.example/terms-of-usage/; "
                + "Privacy Policy -> https://docs.service.example/privacy-policy/; ", opened);
    }

    /** A new Google user, logged in from the app's start, on the referral screen. */
    private ReferralActivity openReferral(String socialId) throws Exception {
        LoginActivity login = openLogin();
        signInWithGoogle(login, account(socialId));
        // Login finished itself on success, so the next started screen is Referral.
        return (ReferralActivity) Host.next(login);
    }

    /** Referral asked for Landing as a new task (LandingTest covers Landing itself). */
    private static void assertLandingOpened(ReferralActivity referral) {
        Intent landing = shadowOf(referral).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        // The flags must be exactly these two, so Landing replaces the whole task and Back cannot
        // return to Referral or Login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, landing.getFlags());
    }

    @Test
    public void aFiveCharacterCodeTurnsSkipIntoSubmitWhichAppliesItAndLands() throws Exception {
        // A first user is logged in only to read the referral code the server assigned to them.
        logIn("g-500");
        String friendCode = ApiClient.getApi().getInviteScreenDetails().execute().body().getReferral_code();
        // Clearing the app store logs that user out, so the second sign-in below is a new account.
        PreferenceStore.getAppStore().preferences.edit().clear().commit();
        ReferralActivity referral = openReferral("g-501");
        TextView code = referral.findViewById(R.id.referral_code_edit);
        TextView button = referral.findViewById(R.id.skip_btn);

        // Four characters keep the button as Skip; the full code turns it into Submit.
        code.setText(friendCode.substring(0, 4));
        assertEquals("Skip", button.getText().toString());
        code.setText(friendCode);
        assertEquals("Submit", button.getText().toString());
        button.performClick();
        // Submitting waits on the server, so the test waits for Referral to finish.
        assertTrue(Host.waitFor(referral::isFinishing));

        assertEquals("Invite code applied: \u20b95 added to your wallet", ShadowToast.getTextOfLatestToast());
        assertLandingOpened(referral);
        // Reading the home screen's wallet back from the server shows the credit was recorded for
        // the new user.
        assertEquals("30", ApiClient.getApi().getHome(null).execute().body().getWalletAmount());
    }

    @Test
    public void anUnknownCodeKeepsTheUserOnReferralAndSkipStillLands() throws Exception {
        ReferralActivity referral = openReferral("g-502");
        TextView code = referral.findViewById(R.id.referral_code_edit);
        TextView button = referral.findViewById(R.id.skip_btn);

        // A five-character code turns the button into Submit, but the server does not know it.
        code.setText("ZZZZZ");
        button.performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.shownToastCount() > 0));

        assertEquals(referral.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        // A rejected code keeps the user on Referral and starts no screen.
        assertFalse(referral.isFinishing());
        assertNull(shadowOf(referral).getNextStartedActivity());
        // Emptying the field turns the button back into Skip.
        code.setText("");
        assertEquals("Skip", button.getText().toString());
        button.performClick();
        // Skip makes no request, so Referral finishes at once without waiting.
        assertTrue(referral.isFinishing());
        assertLandingOpened(referral);
    }
}
