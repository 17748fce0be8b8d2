/*
 * Drives the invite screen as a user would: log in, land, then open InviteActivity from the drawer
 * or from the first row of the offer wall. The tests check the texts shown, the copy to the
 * clipboard and the intent each share button starts. One test lets only resolvable activities
 * start, so the WhatsApp share has to fall back to the system chooser. Another removes the network
 * after landing, and the invite screen must then open empty and start nothing.
 */
package com.jallavex.taskhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jallavex.taskhunt.invite.InviteActivity;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.offer.OfferWallFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import host.Host;

/** The invite screen, from the landing drawer and from the offer wall's invite header. */
public class InviteTest extends AppTest {

    /**
     * Set by land and read by openFromDrawer, which calls land first.
     */
    private LandingActivity landing;

    private LandingActivity land() throws Exception {
        logIn("g-1800");
        landing = screen(launch(null), LandingActivity.class);
        return landing;
    }

    private InviteActivity openFromDrawer() throws Exception {
        ((NavigationView) land().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.invite, 0);
        InviteActivity invite = (InviteActivity) Host.next(landing);
        TextView code = invite.findViewById(R.id.referrer_code);
        // The code arrives from the server after the screen opens, so the test waits until it
        // shows.
        assertTrue(Host.waitFor(() -> code.length() > 0));
        return invite;
    }

    /**
     * The expected share text; the code appears twice, once at the end of the link and once after
     * the closing phrase.
     */
    private static String shareText(String code) {
        return "Complete simple tasks and earn rewards on TaskHunt: https://taskhunt.example/invite/" + code
                + " Use my invite code " + code;
    }

    @Test
    public void theDrawerOpensTheInviteWhichCopiesTheCodeAndSharesItToWhatsAppFacebookAndOthers() throws Exception {
        InviteActivity invite = openFromDrawer();
        String code = ((TextView) invite.findViewById(R.id.referrer_code)).getText().toString();

        // The expected string relies on Host.screen joining the screen's texts with " | ", with
        // the code last. The first argument is the message shown when the check fails.
        assertTrue(Host.screen(invite), Host.screen(invite).contains(" | Invite friends and earn ₹10 for each"
                + " | Your friend gets ₹5 too | Tap the code to copy it | " + code + " | "));
        // Once the code has loaded, the progress bar must be hidden.
        assertFalse(invite.findViewById(R.id.progress_bar).isShown());

        invite.findViewById(R.id.referrer_code).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The clipboard holds exactly the code, and the confirming toast is the latest one shown.
        assertEquals("Invite code copied", ShadowToast.getTextOfLatestToast());

        // WhatsApp gets the logo as an image file with the text; the progress dialog goes away.
        invite.findViewById(R.id.share_via_whatsapp).performClick();
        // The share prepares the image before it starts the activity, so the test waits for the
        // intent instead of reading it at once.
        assertTrue(Host.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null));
        Intent whatsApp = shadowOf(invite).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(shareText(code), whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = whatsApp.getParcelableExtra(Intent.EXTRA_STREAM);
        // decodeFile returns null for a missing or unreadable file, so this line also fails unless
        // the stream points at a real image.
        assertTrue(BitmapFactory.decodeFile(image.getPath()).getWidth() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        invite.findViewById(R.id.share_via_all).performClick();
        // The chooser wraps the plain share intent, which is read back from EXTRA_INTENT.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shareText(code), text.getStringExtra(Intent.EXTRA_TEXT));

        // Android grants INTERNET at install; the SDK's share dialog opens its web feed dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
        invite.findViewById(R.id.share_via_fb).performClick();
        Intent facebook = shadowOf(invite).getNextStartedActivity();
        // The share goes through the SDK's own activity. The feed parameters sit in a params
        // bundle inside METHOD_ARGS.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        Bundle feed = facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        // Only the link is checked, and it must be the invite link for this code.
        assertEquals("https://taskhunt.example/invite/" + code, feed.getString("link"));
    }

    @Test
    public void withoutWhatsAppTheShareFallsBackToTheChooser() throws Exception {
        InviteActivity invite = openFromDrawer();
        String code = ((TextView) invite.findViewById(R.id.referrer_code)).getText().toString();
        // Only what resolves starts: Android's chooser does, WhatsApp is not installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The system chooser is registered with an ACTION_CHOOSER filter; otherwise
        // checkActivities would stop even the fallback from starting.
        ComponentName androidChooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(androidChooser);
        packages.addIntentFilterForActivity(androidChooser, choose);

        invite.findViewById(R.id.share_via_whatsapp).performClick();

        assertTrue(Host.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null));
        // With WhatsApp missing, the first intent started is the chooser, and it carries the same
        // text.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shareText(code), text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutAConnectionTheOfferWallHeaderOpensTheInviteWithItsToolbarOnly() throws Exception {
        land();
        OfferWallFragment wall = null;
        // Several fragments may be attached; the last OfferWallFragment found is kept, and if none
        // is found the next line throws.
        for (Fragment f : landing.getSupportFragmentManager().getFragments()) {
            if (f instanceof OfferWallFragment) wall = (OfferWallFragment) f;
        }
        RecyclerView offers = wall.getView().findViewById(R.id.rv_offers);
        // Position 0 is the invite header. Its holder must already be laid out, since
        // findViewHolderForAdapterPosition returns null otherwise.
        View header = offers.findViewHolderForAdapterPosition(0).itemView;
        // The network is removed only after landing has loaded, so just the invite screen runs
        // without it.
        setNetwork(null);

        header.performClick();
        InviteActivity invite = (InviteActivity) Host.next(landing);

        // The screen still opens; the missing connection shows only as a toast.
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.screen(invite).startsWith("InviteActivity | Invite and earn | "));
        // Both texts stay empty because no invite data arrived.
        assertEquals("", ((TextView) invite.findViewById(R.id.referrer_code)).getText().toString());
        assertEquals("", ((TextView) invite.findViewById(R.id.invite_to_earn_txt)).getText().toString());
        assertFalse(invite.findViewById(R.id.progress_bar).isShown());
        invite.findViewById(R.id.share_via_whatsapp).performClick();
        Host.settle();
        // A share with no code starts nothing; null means no activity was started.
        assertNull(shadowOf(invite).getNextStartedActivity());
    }
}
