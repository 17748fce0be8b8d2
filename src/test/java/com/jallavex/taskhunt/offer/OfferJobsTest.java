/*
 * Robolectric tests for the Home tab's offer wall, an offer's detail screen and the In progress
 * tab, run against the test server. Fragments are found by class in the landing screen's fragment
 * manager, and rows are reached by scrolling then settling. texts() flattens the visible row texts
 * into the same " | " form Host.screen uses, so assertions can match runs of on-screen text. The
 * share tests stand in for Android's chooser and permission screens with onlySystemAppsInstalled,
 * and for remote images with ImageHost, tearing Glide down afterwards. Direct ApiClient calls read
 * the server's state, such as the wallet or the in-progress list, to confirm what a tap changed.
 */
package com.jallavex.taskhunt.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.tabs.TabLayout;
import com.jallavex.taskhunt.AppTest;
import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.invite.InviteActivity;
import com.jallavex.taskhunt.landing.LandingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

import app.inprogress.InProgressFragment;
import app.network.ApiClient;
import app.preferences.PreferenceStore;
import host.Host;

/** The offer wall (Home tab), an offer's detail and the In progress tab. */
public class OfferJobsTest extends AppTest {

    /**
     * Opening text of the invite header row, which leads both the offer wall and the In progress
     * list.
     */
    private static final String INVITE = "Earn ₹10 for every friend who joins with your code ";

    // ------------------------------------------------------------------ offer wall

    @Test
    public void theHomeTabListsOffersLoadsMoreAtTheEndAndReloadsOnPull() throws Exception {
        logIn("g-900");
        LandingActivity landing = land();
        rebuild(fragment(landing, OfferWallFragment.class));
        RecyclerView list = list(fragment(landing, OfferWallFragment.class));

        String first = texts(list);
        // Passing the texts as the message prints what was shown if the check fails. The invite
        // header is the first row on screen.
        assertTrue(first, first.startsWith(" | " + INVITE));
        assertTrue(first, first.contains(" | Earn with SMS | Send one SMS from your number and get ₹3 at once"
                + " | Quizly | Install and finish the first quiz | ₹ 12 | Quiz your way to rewards | Install now"));
        // Two header rows, the invite header and the SMS card, come before a first page of 10
        // offers.
        assertEquals(2 + 10, list.getAdapter().getItemCount());

        // Each fling to the end loads the next page. After the final page, BudgetBee is the last
        // row and the list holds 25 offers plus the two headers.
        scrollToEnd(list);
        assertTrue(texts(list), texts(list).contains("MealMap"));
        scrollToEnd(list);
        assertTrue(texts(list), texts(list).contains("LangLeaf"));
        scrollToEnd(list);
        scrollToEnd(list);
        assertTrue(texts(list), texts(list).endsWith(" | BudgetBee | Install and set a monthly budget | ₹ 42 | Budgets that buzz | Install now"));
        assertEquals(2 + 25, list.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = fragment(landing, OfferWallFragment.class).requireView().findViewById(R.id.offer_swipe_refresh);
        // A pull goes back to the first page, 2 + 10 rows. Only the text before Quizly's row is
        // compared with the first load.
        pull(swipe);
        assertEquals(2 + 10, list.getAdapter().getItemCount());
        assertTrue(texts(list), texts(list).startsWith(first.substring(0, first.indexOf(" | Quizly"))));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theInviteHeaderOpensInviteAndTheSmsCardSendsTheOfferOnce() throws Exception {
        logIn("g-901");
        LandingActivity landing = land();
        RecyclerView list = list(fragment(landing, OfferWallFragment.class));

        // Row 0 is the invite header, and it opens InviteActivity.
        row(list, 0).performClick();
        assertEquals(InviteActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());

        // Row 1 is the SMS card. Its first tap credits ₹3, which the server's home data confirms
        // as a wallet of 28.
        row(list, 1).performClick();
        Host.settle();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Congratulations!", ((TextView) popup.findViewById(R.id.popup_title)).getText().toString());
        assertEquals("Congratulations! ₹3 was added to your wallet", ((TextView) popup.findViewById(R.id.popup_txt)).getText().toString());
        assertEquals("28", ApiClient.getApi().getHome("").execute().body().getWalletAmount());
        popup.findViewById(R.id.dialogButtonYes).performClick();

        // The second tap is refused with a toast. The dialog already seen remaining the latest one
        // shows that no second popup was made.
        row(list, 1).performClick();
        Host.settle();
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(popup.isShowing());
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyOfferListShowsTheNoDataText() throws Exception {
        logIn("g-902");
        // Offers are cleared before the landing screen loads, so only the two header rows remain
        // and the no-data text shows.
        server.clearOffers();
        LandingActivity landing = land();

        assertEquals(View.VISIBLE, fragment(landing, OfferWallFragment.class).requireView().findViewById(R.id.tv_no_data).getVisibility());
        assertEquals(2, list(fragment(landing, OfferWallFragment.class)).getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ offer detail

    @Test
    public void anOfferRowOpensItsDetailWhoseStepsOpenTheShareDialog() throws Exception {
        logIn("g-910");
        LandingActivity landing = land();
        OfferDetailActivity detail = openOffer(landing, "ShareCart");

        // offerId is read straight from the activity; ShareCart is offer 8.
        assertEquals("8", detail.offerId);
        // The two steps pay ₹ 7 and ₹ 8, which add up to the offer's ₹ 15, and the screen ends
        // with the call-to-action "Share now".
        assertTrue(Host.screen(detail), Host.screen(detail).endsWith(" | Task details | TaskHunt | ShareCart"
                + " | Share the sale link with friends | ₹ 15 | Friends who shop, friends who earn"
                + " | ShareCart: share the sale link with friends and earn the reward."
                + " | Share the link | ₹ 7 | Friends open it | ₹ 8 | Share now"));
        // performClick returns true only when a click listener ran; here the second step opens the
        // share dialog.
        assertTrue(((RecyclerView) detail.findViewById(R.id.rv_steps)).getChildAt(1).performClick());
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("Share now", ((TextView) share.findViewById(R.id.tv_title)).getText().toString());

        share.findViewById(R.id.tv_share_others).performClick();
        // The ref parameter is matched as any word characters, since the code depends on the
        // signed-in user.
        assertTrue(sharedText(shadowOf(detail).getNextStartedActivity()).matches(
                "Look what I found on TaskHunt: Friends who shop, friends who earn! https://taskhunt\\.example/o/8\\?ref=\\w+"));
        assertFalse(share.isShowing());

        detail.findViewById(R.id.iv_share).performClick();
        assertEquals(InviteActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatsAppSharesTheImageOnceStorageIsAllowedTextAloneWhenRefusedAndFacebookGetsTheLink() throws Exception {
        logIn("g-911");
        LandingActivity landing = land();
        OfferDetailActivity detail = openOffer(landing, "ShareCart");
        // From here, WhatsApp is not installed, and intents nothing can handle throw. The WhatsApp
        // share therefore falls back to the system chooser.
        onlySystemAppsInstalled();
        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

        shareVia(detail, R.id.tv_share_whatsapp);
        // The first WhatsApp share asks for storage. The refusal is delivered with request code 1,
        // and the share then goes out as plain text through the chooser.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());
        detail.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        String text = sharedText(shadowOf(detail).getNextStartedActivity());
        assertTrue(text, text.startsWith("Look what I found on TaskHunt: Friends who shop, friends who earn! https://taskhunt.example/o/8?ref="));

        // Shared images are written to Pictures/TaskHunt under the app's external files directory,
        // which is counted after the granted share.
        File pictures = new File(detail.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "TaskHunt");
        // ImageHost is prepended so that https image loads answer locally. The finally block's
        // tearDown resets Glide so the replaced registry does not reach later code.
        Glide.get(detail).getRegistry().prepend(String.class, InputStream.class, new ImageHost());
        try {
            shareVia(detail, R.id.tv_share_whatsapp);
            // Discards the permission request started by this second attempt.
            shadowOf(detail).getNextStartedActivity();
            // The grant is also recorded on the application, so later permission checks see
            // storage as held.
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(storage);
            detail.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertEquals("Creating share link…", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_tv)).getText().toString());
            assertTrue(Host.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
            // The granted share passes sharedText's checks (plain text, no stream) with the same
            // words as the refused one, while exactly one picture was written.
            assertEquals(text, sharedText(shadowOf(detail).getNextStartedActivity()));
            assertEquals(1, pictures.listFiles().length);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Glide.tearDown();
        }

        shareVia(detail, R.id.tv_share_fb);
        Intent facebook = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // The Facebook share carries only the link, which is the URL part of the shared text.
        assertEquals(text.substring(text.indexOf("https://")),
                facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
    }

    @Test
    public void aTypeOneOfferOpensItsTrackingUrlInsteadOfTheShareDialog() throws Exception {
        logIn("g-912");
        LandingActivity landing = land();
        OfferDetailActivity detail = openOffer(landing, "Quizly");
        Dialog before = ShadowDialog.getLatestDialog();

        // Quizly, offer 1, is a type-one offer. Its call-to-action opens a tracking URL built from
        // the offer id and the stored user id, and opens no dialog.
        detail.findViewById(R.id.btn_offer_cta).performClick();

        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://track.taskhunt.example/click?offer=1&user="
                + PreferenceStore.getAppStore().preferences.getString("KEY_MY_UID", null), open.getDataString());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutAConnectionOrAnIdTheDetailAsksNothing() throws Exception {
        logIn("g-913");
        LandingActivity landing = land();
        // setNetwork returns the previous network, which is kept so it can be restored afterwards.
        NetworkInfo online = setNetwork(null);

        OfferDetailActivity detail = openOffer(landing, "Quizly");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_offer_name)).getText().toString());
        assertFalse(detail.isFinishing());
        // Opening a detail is what puts an offer in progress on the server, so an empty list shows
        // that no detail request got through.
        assertEquals(0, ApiClient.getApi().getInProgressOffers(1).execute().body().size());

        setNetwork(online);
        // A blank OFFER_ID makes the screen finish with a toast, again without reaching the
        // server.
        Activity blank = Host.start(new Intent(landing, OfferDetailActivity.class).putExtra("OFFER_ID", " "));
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertTrue(blank.isFinishing());
        assertEquals(0, ApiClient.getApi().getInProgressOffers(1).execute().body().size());
    }

    // ------------------------------------------------------------------ in progress

    @Test
    public void theInProgressTabPagesTheOffersTheUserOpenedLastFirst() throws Exception {
        logIn("g-920");
        // Fetching details for ids 1 to 12 marks them opened in that order, so offer 12 is the
        // most recent and offer 1 the oldest.
        for (int id = 1; id <= 12; id++) {
            ApiClient.getApi().getOfferDetails(String.valueOf(id)).execute();
        }
        LandingActivity landing = land();
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Host.settle();
        InProgressFragment tab = fragment(landing, InProgressFragment.class);
        rebuild(tab);
        RecyclerView list = list(tab);

        assertTrue(texts(list), texts(list).startsWith(" | " + INVITE));
        assertTrue(texts(list), texts(list).contains(" | Invite Rally | "));
        // One header row sits before a first page of 10; the end of the list loads the remaining
        // 2, and the oldest, Quizly, comes last.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertEquals(1 + 12, list.getAdapter().getItemCount());
        scrollToEnd(list);
        assertTrue(texts(list), texts(list).endsWith(" | Quizly | Install and finish the first quiz | ₹ 12 | Quiz your way to rewards | Install now"));

        // A pull returns to the first page, and the no-data layout stays hidden while offers
        // exist.
        pull(tab.requireView().findViewById(R.id.offer_swipe_refresh));
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.no_inprogress_data_lyt).getVisibility());
    }

    @Test
    public void anEmptyInProgressTabOffersTheFirstTaskToTry() throws Exception {
        logIn("g-921");
        LandingActivity landing = land();
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Host.settle();
        View tab = fragment(landing, InProgressFragment.class).requireView();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.no_inprogress_data_lyt).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.try_a_task).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.progress_bar).getVisibility());
        // With nothing in progress, "try a task" opens offer 1, Quizly.
        tab.findViewById(R.id.try_a_task).performClick();
        Activity offer = Host.next(landing);
        assertEquals("1", ((OfferDetailActivity) offer).offerId);
        assertTrue(Host.screen(offer), Host.screen(offer).contains(" | Quizly | "));
    }

    // ------------------------------------------------------------------ helpers

    private LandingActivity land() throws Exception {
        List<Activity> opened = launch(null);
        LandingActivity landing = screen(opened, LandingActivity.class);
        // The extra settle lets the tabs' first loads finish before a test reads any list.
        Host.settle();
        return landing;
    }

    private static <T extends Fragment> T fragment(LandingActivity landing, Class<T> kind) {
        // Returns the first attached fragment of that class. It fails with AssertionError if the
        // tab's page is not attached.
        for (Fragment fragment : landing.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment)) {
                return kind.cast(fragment);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private static RecyclerView list(Fragment tab) {
        // The wall and the In progress tab both use rv_offers, so one lookup serves both.
        return tab.requireView().findViewById(R.id.rv_offers);
    }

    private static View row(RecyclerView list, int position) {
        // The row must be scrolled into place and laid out, or findViewHolderForAdapterPosition
        // gives null.
        list.scrollToPosition(position);
        Host.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the rows on screen, as Host.screen gives a screen's. */
    private static String texts(RecyclerView list) {
        // The list's context is the landing activity, so its whole screen text can be read.
        String all = Host.screen((Activity) list.getContext());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), rows);
        }
        // If the collected run is not found on screen, "not shown: " is put in front, so
        // startsWith and endsWith checks fail while still printing the texts.
        return all.contains(rows) ? rows.toString() : "not shown: " + rows;
    }

    private static void collect(View view, StringBuilder texts) {
        // A view's own text comes before its children's. For example, a row holding "Quizly" and
        // then "₹ 12" gives " | Quizly | ₹ 12".
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        // A view that is invisible or gone hides its whole subtree, so none of its texts are
        // collected.
        if (view.getVisibility() == View.VISIBLE && view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The user flings the list to its end. */
    private static void scrollToEnd(RecyclerView list) {
        // 100,000 pixels is far past any list here, so the scroll stops at the end. Settling lets
        // the next page load and bind.
        list.scrollBy(0, 100_000);
        Host.settle();
    }


    private static OfferDetailActivity openOffer(LandingActivity landing, String name) throws Exception {
        RecyclerView list = list(fragment(landing, OfferWallFragment.class));
        // The search starts at 2 to skip the invite header and the SMS card, and fails if no row
        // has that name.
        for (int position = 2; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_offer_name)).getText())) {
                row.performClick();
                OfferDetailActivity detail = (OfferDetailActivity) Host.next(landing);
                Host.settle();
                return detail;
            }
        }
        throw new AssertionError("no offer " + name);
    }

    private static void shareVia(OfferDetailActivity detail, int button) {
        // For a share-type offer the call-to-action opens the share dialog; the chosen target is
        // then tapped in it.
        detail.findViewById(R.id.btn_offer_cta).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Host.settle();
    }

    /** The text of a share that went through the system's chooser as plain text. */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent. Its checks require plain text with no attached
        // stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Android's part on a phone without WhatsApp: the system's chooser and permission screens
     * answer, a package that is not installed does not, and the app holds its manifest's internet
     * permission.
     */
    private static void onlySystemAppsInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Fake activities are added for the chooser in package "android" and for the permission
        // screen in the permission controller's package. CATEGORY_DEFAULT is added because
        // implicit intents only resolve to activities whose filters carry it.
        String[][] screens = {{"android", Intent.ACTION_CHOOSER},
                {app.getPackageManager().getPermissionControllerPackageName(), PackageManager.ACTION_REQUEST_PERMISSIONS}};
        for (String[] screen : screens) {
            ComponentName component = new ComponentName(screen[0], screen[0] + ".Screen");
            packages.addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(screen[1]);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(component, filter);
        }
        shadowOf(app).grantPermissions("android.permission.INTERNET");
        // With checkActivities on, Robolectric throws on intents no activity handles, such as one
        // sent to WhatsApp when it is not installed.
        shadowOf(app).checkActivities(true);
    }

    /** The image host's part: every https image answers with a small picture. */
    private static final class ImageHost implements ModelLoaderFactory<String, InputStream> {
        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new ModelLoader<String, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(@NonNull String url, int width, int height, @NonNull Options options) {
                    // The URL serves as the cache key, so one URL is decoded once per cache.
                    return new LoadData<>(new ObjectKey(url), new DataFetcher<InputStream>() {
                        @Override
                        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
                            ByteArrayOutputStream png = new ByteArrayOutputStream();
                            // An 8 by 8 ARGB bitmap is compressed as a PNG at quality 100 and
                            // handed back as a stream.
                            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
                            callback.onDataReady(new ByteArrayInputStream(png.toByteArray()));
                        }

                        @Override
                        public void cleanup() {
                        }

                        @Override
                        public void cancel() {
                        }

                        @NonNull
                        @Override
                        public Class<InputStream> getDataClass() {
                            return InputStream.class;
                        }

                        @NonNull
                        @Override
                        public DataSource getDataSource() {
                            return DataSource.REMOTE;
                        }
                    });
                }

                @Override
                public boolean handles(@NonNull String url) {
                    return url.startsWith("https://");
                }
            };
        }

        @Override
        public void teardown() {
        }
    }
}
