/*
 * Checks what the app's Firebase messaging service does with a new push token and with incoming
 * messages under Robolectric: the stored token, the notification posted, the intent it carries and
 * the dialogs those intents open. Each test builds a fresh service, hands it a RemoteMessage
 * assembled the way the push servers deliver one, and reads back the single notification or the
 * activity started from Landing. A loopback HTTP server serves a real PNG banner and records the
 * URLs requested, so the picture download can be checked; @After stops it. One test wraps the
 * network API in a proxy to see the URL of the home request.
 */
package com.jallavex.taskhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.contest.ContestDetailsActivity;
import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;
import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;
import com.jallavex.taskhunt.earnings.EarningsFragment;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.login.LoginActivity;
import com.jallavex.taskhunt.offer.OfferDetailActivity;
import com.jallavex.taskhunt.service.MyFirebaseMessagingService;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;
import com.jallavex.taskhunt.wallet.WalletActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.network.ApiClient;
import app.network.TaskHuntApi;
import app.preferences.PreferenceStore;
import host.Host;
import retrofit2.Call;

/** Push messages, and the task-complete and money-transfer dialogs they open. */
public class PushMessagesTest extends AppTest {

    /**
     * Loopback server for the banner picture; null until servePicture starts it.
     */
    private HttpServer pictures;
    /**
     * Request URIs the picture server received, in arrival order.
     */
    private final List<String> pictureRequests = new ArrayList<>();

    @After
    public void stopPictures() {
        if (pictures != null) {
            pictures.stop(0);
        }
    }

    @Test
    public void aRefreshedTokenIsStoredAndTheNextHomeRequestSendsIt() throws Exception {
        logIn("g-200");
        List<String> homeRequests = new ArrayList<>();
        TaskHuntApi api = ApiClient.getApi();
        // Every API call passes through to the real API; getHome calls also have their URL
        // recorded before being returned unchanged.
        ApiClient.instance = (TaskHuntApi) Proxy.newProxyInstance(TaskHuntApi.class.getClassLoader(),
                new Class<?>[]{TaskHuntApi.class}, (proxy, method, args) -> {
                    try {
                        Object call = method.invoke(api, args);
                        if (method.getName().equals("getHome")) {
                            homeRequests.add(((Call<?>) call).request().url().toString());
                        }
                        return call;
                    } catch (InvocationTargetException e) {
                        // Unwrapping hands callers the exception the real API threw, not the
                        // reflection wrapper.
                        throw e.getCause();
                    }
                });

        // The new token is stored first, and the following app start makes the home request that
        // must carry it.
        service().onNewToken("fcm-token-1");
        launch(null);

        // The token is kept in the non-deleting store, so it survives the app store being cleared
        // on logout.
        assertEquals("fcm-token-1", PreferenceStore.getNonDeletingStore().preferences.getString("FCM_TOKEN", null));
        // The failure message shows every recorded home URL.
        assertTrue(homeRequests.toString(), homeRequests.get(0).endsWith("/v1/home?token=fcm-token-1"));
    }

    @Test
    public void anOfferMessageNotifiesWithTheServedPictureAndOpensThatOffer() throws Exception {
        logIn("g-201");

        service().onMessageReceived(message("offer", "3", servePicture()));

        Notification notification = notification();
        assertEquals("New offer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Earn more today", notification.extras.getString(Notification.EXTRA_TEXT));
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        // The 12 by 8 size matches the PNG servePicture serves, so the picture was downloaded and
        // decoded.
        assertEquals(12, picture.getWidth());
        assertEquals(8, picture.getHeight());
        // The app asks for the banner with a resizing query appended to the URL from the message.
        assertEquals("/banner.png?tr=h-200,w-200", pictureRequests.get(0));
        // The notification's PendingIntent keeps the intent it will start, which is then launched
        // as the user's tap would.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        OfferDetailActivity detail = (OfferDetailActivity) Host.start(opens);
        assertEquals("3", detail.offerId);
        TextView name = detail.findViewById(R.id.tv_offer_name);
        // The offer's name arrives from the server asynchronously, so the test waits for it to
        // fill in.
        assertTrue(Host.waitFor(() -> name.getText().length() > 0));
    }

    @Test
    public void aCreditMessageOpensTheTaskCompleteDialogWhoseReviewFailsWithoutPlayServices() throws Exception {
        logIn("g-202");
        reviewFailsWithoutPlayServices(message("credit", "", "https://cdn.example/banner.png"), TaskCompleteNotificationActivity.class);
    }

    @Test
    public void aTransferMessageOpensTheMoneyTransferDialogWhoseReviewFailsWithoutPlayServices() throws Exception {
        logIn("g-203");
        reviewFailsWithoutPlayServices(message("transfer", "", ""), MoneyTransferNotificationActivity.class);
    }

    /** From the landing, the message opens this dialog, whose review falls back to a toast and closes. */
    private void reviewFailsWithoutPlayServices(RemoteMessage message, Class<? extends Activity> kind) throws Exception {
        // Landing must be showing, since the dialog is started from it.
        LandingActivity landing = screen(launch(null), LandingActivity.class);

        service().onMessageReceived(message);

        // While Landing is open, the message starts the dialog straight away rather than only
        // posting a notification.
        Activity dialog = Host.next(landing);
        assertTrue(kind.isInstance(dialog));
        assertTrue(Host.screen(dialog), Host.screen(dialog).contains("You earned 20 coins"));
        // Without Play Services the in-app review request fails, so the dialog shows the
        // inapp_rating_failed toast and closes.
        dialog.findViewById(R.id.dialog_btn_submit_review).performClick();
        assertTrue(Host.waitFor(dialog::isFinishing));
        assertEquals(dialog.getString(R.string.inapp_rating_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTaskCompleteDialogSharesTheBannerAndTextOrCloses() throws Exception {
        logIn("g-204");
        // Android grants INTERNET (a normal permission) at install; the user grants storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        service().onMessageReceived(message("credit", "", servePicture()));
        // The dialog intent started from Landing is reused to start one dialog per button, since
        // each button closes its dialog.
        Intent opens = shadowOf(landing).getNextStartedActivity();
        String shareText = "Join me on TaskHunt https://taskhunt.example/i/ASHA1";

        Activity whatsApp = Host.start(opens);
        whatsApp.findViewById(R.id.share_via_whatsapp).performClick();
        assertTrue(Host.waitFor(whatsApp::isFinishing));
        Intent sent = shadowOf(whatsApp).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(shareText, sent.getStringExtra(Intent.EXTRA_TEXT));
        // The downloaded banner is attached as a stream along with the text.
        assertNotNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));

        Activity facebook = Host.start(opens);
        facebook.findViewById(R.id.share_via_fb).performClick();
        assertTrue(facebook.isFinishing());
        // The Facebook share is read from the arguments the Facebook platform protocol puts in the
        // started intent.
        Bundle feed = shadowOf(facebook).getNextStartedActivity()
                .getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        // The banner URL from the dialog's BANNER extra is the shared link, and the text goes in
        // the hashtag field.
        assertEquals(opens.getStringExtra("BANNER"), feed.getString("link"));
        assertEquals(shareText, feed.getString("hashtag"));

        Activity all = Host.start(opens);
        all.findViewById(R.id.share_via_all).performClick();
        assertTrue(all.isFinishing());
        Intent chooser = shadowOf(all).getNextStartedActivity();
        // Sharing to all wraps the send intent in a chooser, so the text is read from the inner
        // intent.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shareText, shared.getStringExtra(Intent.EXTRA_TEXT));

        Activity closed = Host.start(opens);
        closed.findViewById(R.id.cancel_popup).performClick();
        assertTrue(closed.isFinishing());

        // A banner that does not load: WhatsApp gets the text alone and the dialog still closes.
        service().onMessageReceived(message("credit", "", "http://127.0.0.1:1/banner.png"));
        // The new message starts another dialog from Landing, with a banner URL on a loopback port
        // that has no server.
        Activity textOnly = Host.start(shadowOf(landing).getNextStartedActivity());
        textOnly.findViewById(R.id.share_via_whatsapp).performClick();
        assertTrue(Host.waitFor(textOnly::isFinishing));
        // The share text still reaches WhatsApp even though the banner could not be fetched.
        assertEquals(shareText, shadowOf(textOnly).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void notNowAndXCloseTheMoneyTransferDialog() throws Exception {
        logIn("g-205");
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        service().onMessageReceived(message("transfer", "", ""));
        Intent opens = shadowOf(landing).getNextStartedActivity();

        Activity notNow = Host.start(opens);
        notNow.findViewById(R.id.dialog_btn_not_now).performClick();
        Activity closed = Host.start(opens);
        closed.findViewById(R.id.cancel_popup).performClick();

        // Both buttons close the dialog.
        assertTrue(notNow.isFinishing());
        assertTrue(closed.isFinishing());
    }

    @Test
    public void whileLoggedOutEvenACreditMessageNotifiesAndOpensLogin() throws Exception {
        // No logIn here, so the app has no session when the message arrives.
        service().onMessageReceived(message("credit", "", ""));

        Intent opens = shadowOf(notification().contentIntent).getSavedIntent();
        // Without a session the tap leads to Login whatever the message type.
        assertEquals(LoginActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(Host.start(opens) instanceof LoginActivity);
    }

    @Test
    public void eachOtherTypeOpensItsScreen() throws Exception {
        logIn("g-206");
        // Each row pairs a notificationType with the class name its notification must open.
        String[][] targets = {{"contest", ContestDetailsActivity.class.getName()},
                {"wallet", WalletActivity.class.getName()}, {"earnings", EarningsFragment.class.getName()},
                {"share", ShareAndEarnActivity.class.getName()}, {"news", LandingActivity.class.getName()}};
        for (String[] target : targets) {
            // Every type gets the same type id; only the contest screen should receive it as
            // CONTEST_ID.
            service().onMessageReceived(message(target[0], "c1", ""));

            // notification() requires exactly one posted notification, so each message must
            // replace the previous one rather than add another.
            Notification notification = notification();
            assertEquals("TASKHUNT_CHANNEL", notification.getChannelId());
            Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
            // The type is the failure message, so a mismatch names the type that opened the wrong
            // screen.
            assertEquals(target[0], target[1], opens.getComponent().getClassName());
            assertEquals(target[0].equals("contest") ? "c1" : null, opens.getStringExtra("CONTEST_ID"));
        }
    }

    private MyFirebaseMessagingService service() {
        // A new service is built and created on each call, so no state carries over between
        // messages.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** What Google's push servers deliver: a notification title and the data payload. */
    private static RemoteMessage message(String type, String typeId, String pictureUrl) {
        // Keys prefixed gcm.n. are read by RemoteMessage as notification fields; the rest form the
        // data payload the app reads.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "New offer");
        bundle.putString("id", "m1");
        bundle.putString("userId", "u1");
        bundle.putString("name", "Asha");
        bundle.putString("notificationType", type);
        bundle.putString("notificationTypeid", typeId);
        bundle.putString("text", "Earn more today");
        bundle.putString("imageUrl", "");
        bundle.putString("notificationImageurl", pictureUrl);
        bundle.putString("offerRedirecttext", "Join me on TaskHunt");
        bundle.putString("offerRedirecturl", "https://taskhunt.example/i/ASHA1");
        bundle.putString("message", "");
        bundle.putString("mainMessage", "You earned 20 coins");
        bundle.putString("channelId", "2");
        bundle.putString("notificationRedirectscreen", "");
        return new RemoteMessage(bundle);
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) TaskHuntApplication.appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted, or the test fails here.
        assertEquals(1, all.size());
        return all.get(0);
    }

    /** Serves a 12x8 PNG from loopback; returns its address. */
    private String servePicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An all-default 12 by 8 image encoded as PNG into memory, so its size is known before it
        // is served.
        ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which the returned address then reads back.
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pictures.createContext("/", exchange -> {
            // The request URI is recorded before replying, so tests can check the query the app
            // added.
            pictureRequests.add(exchange.getRequestURI().toString());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            // The length is known in advance from the encoded bytes, so the response is sent with
            // that fixed length.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        });
        pictures.start();
        return "http://127.0.0.1:" + pictures.getAddress().getPort() + "/banner.png";
    }
}
