/*
 * Drives the Share & Earn screen end to end. Each test logs a user in and reaches the screen from
 * the landing drawer or a share notification. It waits for the offer list to show, then acts on
 * rows and checks the intents, toasts and row counts that follow. Sharing runs through share,
 * which taps a row's call-to-action and returns the storage-permission request; the test then
 * answers that request by hand through onRequestPermissionsResult. serveImages must run before the
 * screen opens so banner downloads return a small fixed PNG, and forgetTheImageHost undoes it
 * after every test.
 */
package com.jallavex.taskhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.google.android.material.navigation.NavigationView;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.offer.OfferDetailActivity;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import app.preferences.PreferenceStore;
import host.Host;

/** Share & Earn, from the landing drawer and from a "share" notification. */
public class ShareAndEarnTest extends AppTest {

    /**
     * The drawer item is fired through the menu rather than by a tap. The activity Landing starts
     * next is cast and handed to loaded, so a different screen fails the test with a
     * ClassCastException.
     */
    private ShareAndEarnActivity openFromDrawer() throws Exception {
        logIn("g-1900");
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share_earn, 0);
        return loaded((ShareAndEarnActivity) Host.next(landing));
    }

    private static ShareAndEarnActivity loaded(ShareAndEarnActivity shareAndEarn) {
        // The assertTrue turns a wait that never succeeds into a test failure instead of a null
        // view lookup further on.
        assertTrue(Host.waitFor(() -> shareAndEarn.findViewById(R.id.offer_swipe_refresh).isShown()));
        Host.settle();
        return shareAndEarn;
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rv_offers);
    }


    /**
     * The share of a row, on its call-to-action text, shown on the row; it asks for the storage
     * permissions.
     */
    private static ShadowActivity.PermissionsRequest share(ShareAndEarnActivity shareAndEarn, int row) {
        // findViewHolderForAdapterPosition only returns holders that are laid out, so the row must
        // be on screen; a row scrolled away gives null here.
        View cta = rows(shareAndEarn).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_cta);
        assertTrue(cta.isShown());
        cta.performClick();
        Host.settle();
        ShadowActivity.PermissionsRequest request = shadowOf(shareAndEarn).getLastRequestedPermission();
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", request.requestedPermissions[0]);
        // The permission prompt appears as an activity started in the permission controller
        // package. It is consumed here so the following null check proves nothing else, such as
        // the share intent, was started before the user answered.
        assertTrue(shadowOf(shareAndEarn).getNextStartedActivity().getPackage().endsWith("permissioncontroller"));
        assertNull(shadowOf(shareAndEarn).peekNextStartedActivity());
        return request;
    }

    /**
     * Builds the expected share message. For example, id s2, text "Share the weekend deals" and
     * code ABC give that text, the join line with ABC, a blank line, and the share link for s2
     * with ABC as its ref parameter.
     */
    private static String shareText(String id, String what, String code) {
        return what + " with TaskHunt. Join with my code " + code + ":\n\nhttps://taskhunt.example/s/" + id + "?ref=" + code;
    }

    /** Plays the image host: every image URL answers with a 12 x 7 picture (for this test only). */
    private static void serveImages() {
        // Tearing Glide down first makes the next Glide.get build a fresh registry, so this loader
        // is not stacked onto one left by an earlier test.
        Glide.tearDown();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG is encoded once and its bytes are shared; each fetch wraps them in a new stream,
        // so every load reads from the start.
        Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        // prepend puts this factory ahead of the registered GlideUrl loaders, and handles answers
        // true for every URL, so no image request leaves the test.
        Glide.get(RuntimeEnvironment.getApplication()).getRegistry().prepend(GlideUrl.class, InputStream.class,
                new ModelLoaderFactory<GlideUrl, InputStream>() {
                    @Override
                    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory factories) {
                        return new ModelLoader<GlideUrl, InputStream>() {
                            @Override
                            public LoadData<InputStream> buildLoadData(GlideUrl url, int width, int height, Options options) {
                                return new LoadData<>(url, new DataFetcher<InputStream>() {
                                    @Override
                                    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
                                        callback.onDataReady(new ByteArrayInputStream(bytes));
                                    }

                                    @Override
                                    public void cleanup() {
                                    }

                                    @Override
                                    public void cancel() {
                                    }

                                    @Override
                                    public Class<InputStream> getDataClass() {
                                        return InputStream.class;
                                    }

                                    @Override
                                    public DataSource getDataSource() {
                                        return DataSource.REMOTE;
                                    }
                                });
                            }

                            @Override
                            public boolean handles(GlideUrl url) {
                                return true;
                            }
                        };
                    }

                    @Override
                    public void teardown() {
                    }
                });
    }

    @After
    public void forgetTheImageHost() {
        // Without this, the prepended image loader would stay in Glide's registry and serve
        // pictures to the next test.
        Glide.tearDown();
    }

    private static String code() {
        // Reads the stored invite URL and keeps what follows its last slash: a URL ending in /ABC
        // gives ABC. A URL with no slash comes back whole, since lastIndexOf gives -1 and
        // substring(0) keeps everything.
        String url = PreferenceStore.getAppStore().preferences.getString("KEY_INVITE_URL", "");
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Test
    public void theDrawerListsTheShareOffersWhoseShareSendsBannerAndTextToWhatsAppAndWhoseRowsOpenTheOffer() throws Exception {
        serveImages();
        ShareAndEarnActivity shareAndEarn = openFromDrawer();

        // The server's first page holds four offers. The screen dump is passed as the assertion
        // message, so a mismatch shows the whole screen.
        assertEquals(4, rows(shareAndEarn).getAdapter().getItemCount());
        assertTrue(Host.screen(shareAndEarn), Host.screen(shareAndEarn).startsWith("ShareAndEarnActivity | Share and earn | TaskHunt | Refer & Earn"
                + " | Share on WhatsApp | ₹ 10 | Every friend who joins earns you more | Share now | Weekend Bonanza"));
        assertFalse(shareAndEarn.findViewById(R.id.progress_bar).isShown());
        assertFalse(shareAndEarn.findViewById(R.id.tv_no_data).isShown());
        // Scrolling to the end asks for page 2, which is empty: the rows stay, the spinner goes.
        rows(shareAndEarn).scrollBy(0, 10_000);
        // Checked right after the scroll and before any wait, so the spinner is seen while page 2
        // is still loading.
        assertTrue(shareAndEarn.findViewById(R.id.progress_bar).isShown());
        assertTrue(Host.waitFor(() -> !shareAndEarn.findViewById(R.id.progress_bar).isShown()));
        assertEquals(4, rows(shareAndEarn).getAdapter().getItemCount());
        // Scrolls back so row 1's holder is laid out again for share.
        rows(shareAndEarn).scrollBy(0, -10_000);

        // The user allows the storage permissions.
        ShadowActivity.PermissionsRequest request = share(shareAndEarn, 1);
        // Both steps are needed: the shadow grant changes what permission checks report, and the
        // callback is what the activity reacts to. Each 0 in the results is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        shareAndEarn.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        // The callback does not start the share intent at once, so the test waits for it.
        assertTrue(Host.waitFor(() -> shadowOf(shareAndEarn).peekNextStartedActivity() != null));
        Intent whatsApp = shadowOf(shareAndEarn).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        // Row 1 is offer s2, and its text carries the user's own invite code read back from
        // preferences.
        assertEquals(shareText("s2", "Share the weekend deals", code()), whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        Uri banner = whatsApp.getParcelableExtra(Intent.EXTRA_STREAM);
        // A width of 12 shows the attached file is the picture served by serveImages, saved and
        // decoded from disk.
        assertEquals(12, BitmapFactory.decodeFile(banner.getPath()).getWidth());
        // Whatever dialog was shown last must be closed once the share intent is out.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A tap on the row body, not on its call-to-action, opens the offer details for row 0, id
        // s1.
        rows(shareAndEarn).findViewHolderForAdapterPosition(0).itemView.performClick();
        OfferDetailActivity detail = (OfferDetailActivity) Host.next(shareAndEarn);
        assertEquals("s1", detail.offerId);
    }

    @Test
    public void aRefusedPermissionSharesTheTextOnly() throws Exception {
        ShareAndEarnActivity shareAndEarn = openFromDrawer();

        ShadowActivity.PermissionsRequest request = share(shareAndEarn, 0);
        // Each -1 is PackageManager.PERMISSION_DENIED, and nothing is granted on the shadow
        // application, so the share falls back to plain text with no stream extra.
        shareAndEarn.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});

        // No wait is used: the text-only share must already have been started during the callback.
        Intent whatsApp = shadowOf(shareAndEarn).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("text/plain", whatsApp.getType());
        assertEquals(shareText("s1", "Every friend who joins earns you more", code()), whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aShareNotificationOpensTheListWhichAPullEmptiesOnceTheOffersAreGoneButNotWithoutAConnection() throws Exception {
        logIn("g-1901");
        Bundle extras = new Bundle();
        extras.putString("notificationType", "share");
        // The share notification extra makes one launch open Landing and then Share and Earn; both
        // must be in the opened list.
        List<Activity> opened = launch(extras);
        screen(opened, LandingActivity.class);
        ShareAndEarnActivity shareAndEarn = loaded(screen(opened, ShareAndEarnActivity.class));
        assertEquals(4, rows(shareAndEarn).getAdapter().getItemCount());
        // Offers are removed on the server only, so the list keeps its four rows until a pull
        // succeeds.
        server.clearOffers();
        SwipeRefreshLayout swipe = shareAndEarn.findViewById(R.id.offer_swipe_refresh);

        // The NetworkInfo that setNetwork returns is kept so the same connection can be put back
        // later.
        NetworkInfo network = setNetwork(null);
        pull(swipe);
        // With no connection, the pull is refused with a toast, the refresh indicator is cleared
        // and the old rows stay.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
        assertEquals(4, rows(shareAndEarn).getAdapter().getItemCount());

        setNetwork(network);
        pull(swipe);
        // With the connection back, the pull reaches the server, finds no offers and swaps the
        // list for the empty message.
        assertTrue(Host.waitFor(() -> shareAndEarn.findViewById(R.id.tv_no_data).isShown()));
        assertEquals(0, rows(shareAndEarn).getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
        assertTrue(Host.screen(shareAndEarn).endsWith(" | No offers to share right now"));
    }
}
