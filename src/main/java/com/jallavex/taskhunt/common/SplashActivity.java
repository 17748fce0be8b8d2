/*
 * Decides where the app goes after the splash layout appears. onCreate reads a stored advertising
 * id. If one exists it calls navigateNext at once; otherwise it launches GoogleAdIdFetcher on a
 * main-dispatcher coroutine and does not navigate itself. navigateNext sends a logged-out user to
 * login. A logged-in user goes to the landing screen or, when the launch carries a notification
 * payload, to a screen picked by its type with landing stacked beneath it. Either way the splash
 * then finishes.
 */
package com.jallavex.taskhunt.common;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.contest.ContestDetailsActivity;
import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;
import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;
import com.jallavex.taskhunt.earnings.EarningsFragment;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.login.LoginActivity;
import com.jallavex.taskhunt.offer.OfferDetailActivity;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;
import com.jallavex.taskhunt.wallet.WalletActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.common.GoogleAdIdFetcher;
import app.preferences.PreferenceStore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class SplashActivity extends AppCompatActivity {

    /**
     * Built on the first getValue call and reused on later reads; the client is given the
     * application context rather than the activity.
     */
    public final Lazy
    manager = LazyKt.lazy(new AdIdClientLambda());
    public static final int DEFAULT_CODE = 0;

    /**
     * Static accessor that forces the lazy client into existence; the first call builds it and
     * later calls return the same instance.
     */
    public static final AdvertisingIdClient
    getManager(SplashActivity splashActivity) {
        return (AdvertisingIdClient)splashActivity.manager.getValue();
    }

    public final void navigateNext() {
        Intent intent = null;
        String notificationTypeId = null;
        String notificationRedirectScreen = null;
        String offerRedirectUrl = null;
        String offerRedirectText = null;
        String channelId = null;
        String mainMessage = null;
        String message = null;
        String notificationImageUrl = null;
        String imageUrl = null;
        String text = null;
        String name = null;
        String userId = null;
        String id = null;

        // Login state is the boolean stored under the key "true" in the app store, and a missing
        // entry counts as logged out.
        Boolean isLogin = PreferenceStore.getAppStore().preferences.getBoolean("true", false);
        if (isLogin) {
            Intent intentUrl = getIntent();
            Bundle bundle = intentUrl.getExtras();
            // With no extras, or with an empty or missing notificationType, intent stays null and
            // only the landing screen opens.
            if (bundle!=null){
                String notificationType = (String) bundle.get("notificationType");
                if (!TextUtils.isEmpty(notificationType)) {
                    id = (String) bundle.get("id");
                    userId = (String) bundle.get("userId");
                    name = (String) bundle.get("name");
                    text = (String) bundle.get("text");
                    imageUrl= (String) bundle.get("imageUrl");
                    notificationImageUrl= (String) bundle.get("notificationImageurl");
                    message= (String) bundle.get("message");
                    mainMessage= (String) bundle.get("mainMessage");
                    channelId= (String) bundle.get("channelId");
                    notificationTypeId= (String) bundle.get("notificationTypeid");
                    offerRedirectText= (String) bundle.get("offerRedirecttext");
                    offerRedirectUrl= (String) bundle.get("offerRedirecturl");
                    notificationRedirectScreen= (String) bundle.get("notificationRedirectscreen");

                    // Pick the screen that matches the notification type
                    if (notificationType.equalsIgnoreCase("credit")){
                        // Matching ignores case, so "Credit" or "CREDIT" also land here; this
                        // screen gets the main message, redirect url, redirect text and
                        // notification banner url under its own extra keys.
                        intent = new Intent(this, TaskCompleteNotificationActivity.class);
                        intent.putExtra("MESSAGE", mainMessage);
                        intent.putExtra("OFFER_REDIRECT", offerRedirectUrl);
                        intent.putExtra("SHARE_TEXT", offerRedirectText);
                        intent.putExtra("BANNER", notificationImageUrl);

                    } else if (notificationType.equalsIgnoreCase("transfer")){
                        intent = new Intent(this, MoneyTransferNotificationActivity.class);
                        intent.putExtra("MESSAGE", mainMessage);

                    } else if (notificationType.equalsIgnoreCase("offer")){
                        intent = new Intent(this, OfferDetailActivity.class);
                        // The offer id comes from the notificationTypeid extra; for example type
                        // "offer" with notificationTypeid "42" opens OfferDetailActivity with
                        // OFFER_ID "42".
                        intent.putExtra("OFFER_ID", notificationTypeId);
                    } else if (notificationType.equalsIgnoreCase("contest")){
                        intent = new Intent(this, ContestDetailsActivity.class);
                        // Contest notifications use the same notificationTypeid extra as the
                        // contest id, which ContestDetailsActivity reads under CONTEST_ID.
                        intent.putExtra("CONTEST_ID", notificationTypeId);
                    } else if (notificationType.equalsIgnoreCase("wallet")){
                        intent = new Intent(this, WalletActivity.class);
                    } else if (notificationType.equalsIgnoreCase("earnings")){
                        intent = new Intent(this, EarningsFragment.class);
                    } else if (notificationType.equalsIgnoreCase("share")){
                        intent = new Intent(this, ShareAndEarnActivity.class);
                    } else {
                        // Any other non-empty type also targets the landing screen.
                        intent = new Intent(this, LandingActivity.class);
                    }
                }
            }

            // The landing screen always sits beneath the notification's screen
            Intent landingActivityIntent = new Intent(this, LandingActivity.class);
            if (intent == null) {
                startActivity(landingActivityIntent);
            }else {
                // The built task holds this activity's manifest parent chain, if any, then
                // landing, then the target, so Back from the target returns to landing instead of
                // leaving the app.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addParentStack(SplashActivity.class);
                stackBuilder.addNextIntent(landingActivityIntent);
                stackBuilder.addNextIntent(intent);
                stackBuilder.startActivities();
            }

        } else {
            Activity activity = this;
            // Logged-out users go straight to login, and any notification extras are ignored.
            Intent intentLogin = new Intent(activity,  LoginActivity.class);
            startActivity(intentLogin);
        }
        // Finishing after every branch removes the splash so that Back never returns to it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        boolean gaDidDone;
        // The advertising id is kept under "gaid" in the non-deleting store, and a missing entry
        // reads as an empty string.
        String gaId = PreferenceStore.getNonDeletingStore().preferences.getString("gaid", "");
        // gaDidDone is true when the stored id is null, empty or whitespace-only.
        gaDidDone = gaId == null || StringsKt.isBlank(gaId);
        if (gaDidDone) {
            // No stored advertising id yet: fetch it on the main dispatcher
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoogleAdIdFetcher(this));
        }
        // Navigation happens here only when an id was already stored. On the fetch path onCreate
        // returns while the splash is still showing, so moving on depends on code outside this
        // method.
        if (!gaDidDone) {
            this.navigateNext();
        }
    }


    /**
     * Function0 body for the lazy manager field; as an inner class it reaches the enclosing
     * activity to get its application context.
     */
    private final class AdIdClientLambda extends Lambda<AdvertisingIdClient> implements Function0<AdvertisingIdClient> {
        @Override
        public final AdvertisingIdClient invoke() {
            return new AdvertisingIdClient(
                    SplashActivity.this.getApplicationContext());
        }

        /**
         * Lambda's constructor takes the function's arity, which is zero parameters here.
         */
        AdIdClientLambda() {
            super(0);
        }
    }

}
