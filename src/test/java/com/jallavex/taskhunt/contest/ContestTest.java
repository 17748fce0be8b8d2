/*
 * Robolectric tests that drive the landing screen's Contest tab, a contest's details screen and
 * its results screen against the test ApiServer, checking what the user sees and which screens
 * start. Each test signs in as its own user, launches the app, selects the tab through contestTab
 * and reaches rows through row(), which scrolls and settles so that a view holder exists. Some
 * tests reshape the server's data with serverWith before signing in. Others swap the server field
 * partway through, so that later requests fail or find new data. Async work is drained with
 * Host.settle or polled with Host.waitFor before anything is asserted.
 */
package com.jallavex.taskhunt.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.Request;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jallavex.taskhunt.AppTest;
import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.landing.LandingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import app.contest.ContestListFragment;
import app.preferences.PreferenceStore;
import host.Host;

/** The contest tab, a contest's details and its results. */
public class ContestTest extends AppTest {

    @Test
    public void theContestTabListsContestsAndJoiningALiveOneOpensItsDetails() throws Exception {
        logIn("g-1201");
        LandingActivity landing = screen(launch(null), LandingActivity.class);

        ContestListFragment tab = contestTab(landing);

        // The server's default data gives five contests: rows 0 and 1 are live, row 2 is upcoming,
        // and rows 3 and 4 have ended.
        assertEquals(5, list(tab).getAdapter().getItemCount());
        assertEquals("Task Sprint", text(row(tab, 0).findViewById(R.id.tv_contest_title)));
        assertEquals("Live", text(row(tab, 0).findViewById(R.id.tv_contest_status)));
        assertEquals("Upcoming", text(row(tab, 2).findViewById(R.id.tv_contest_status)));
        assertEquals("Ended", text(row(tab, 4).findViewById(R.id.tv_contest_status)));
        View banner = tab.requireView().findViewById(R.id.iv_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Glide keeps its Request in the view's tag under glide_custom_view_target_tag, so a
        // Request found there shows that a banner image load was started for the view.
        assertTrue(banner.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request);

        // A live contest the user has not joined opens a join dialog rather than its details.
        row(tab, 0).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        assertTrue(join.isShowing());
        assertEquals("Task Sprint", text(join.findViewById(R.id.dialog_tv_contest_title)));
        assertEquals("Join", text(join.findViewById(R.id.dialog_btn_contest_join)));
        join.findViewById(R.id.dialog_btn_contest_join).performClick();
        // Settling lets the join request finish; the dismissal, the toast and the started details
        // screen are only checked after it.
        Host.settle();

        assertFalse(join.isShowing());
        assertEquals("You have joined Task Sprint. All the best!", ShadowToast.getTextOfLatestToast());
        Activity details = Host.next(landing);
        assertTrue(details instanceof ContestDetailsActivity);
        assertEquals("c1", details.getIntent().getStringExtra("CONTEST_ID"));
        TextView title = details.findViewById(R.id.tv_contest_detail_title);
        // The details screen fills its title after its own request, so the title is polled rather
        // than read once.
        assertTrue(Host.waitFor(() -> title.getText().toString().equals("Task Sprint")));
    }

    @Test
    public void scrollingToTheEndOfTheContestListLoadsTheNextPage() throws Exception {
        // Seven copies of contest index 2 are appended with ids c6 to c12 and names "Challenge 6"
        // to "Challenge 12", for 12 contests in all. The first page shows 10 of them.
        serverWith(data -> {
            JsonArray contests = data.getAsJsonArray("contests");
            for (int i = 6; i <= 12; i++) {
                JsonObject copy = contests.get(2).getAsJsonObject().deepCopy();
                copy.addProperty("id", "c" + i);
                copy.addProperty("name", "Challenge " + i);
                contests.add(copy);
            }
        });
        logIn("g-1202");
        ContestListFragment tab = contestTab(screen(launch(null), LandingActivity.class));
        assertEquals(10, list(tab).getAdapter().getItemCount());

        // Scrolling to row 9, the last row of the first page, is enough by itself to fetch the
        // next page, which brings the count from 10 to 12.
        row(tab, 9);

        assertEquals(12, list(tab).getAdapter().getItemCount());
        // The last row is not one of the appended copies, so page order comes from the server
        // rather than from the order the copies were added.
        assertEquals("New Year Referral Cup", text(row(tab, 11).findViewById(R.id.tv_contest_title)));
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void aTappedContestOpensByItsStatusAndAJoinedLiveOneAfterAPullOpensItsDetails() throws Exception {
        logIn("g-1203");
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        ContestListFragment tab = contestTab(landing);

        // An upcoming contest opens its details directly, with no join dialog.
        row(tab, 2).performClick();
        Activity upcoming = Host.next(landing);
        assertTrue(upcoming instanceof ContestDetailsActivity);
        assertEquals("c3", upcoming.getIntent().getStringExtra("CONTEST_ID"));
        TextView badge = upcoming.findViewById(R.id.tv_contest_detail_status);
        assertTrue(Host.waitFor(() -> badge.getText().toString().equals("Upcoming")));
        // The upcoming badge is purple, and the view-result button stays hidden.
        assertEquals(color(R.color.purple), ((ColorDrawable) badge.getBackground()).getColor());
        assertEquals(View.GONE, upcoming.findViewById(R.id.lyt_view_result_btn).getVisibility());

        // An ended contest opens its results directly. getNextStartedActivity consumes that
        // intent, and the null latest dialog shows that nothing has asked to join so far.
        row(tab, 4).performClick();
        Intent ended = shadowOf(landing).getNextStartedActivity();
        assertEquals(ContestResultsActivity.class.getName(), ended.getComponent().getClassName());
        assertEquals("c5", ended.getStringExtra("CONTEST_ID"));
        assertNull(ShadowDialog.getLatestDialog());

        // Row 1 is live and not yet joined, so it shows the join dialog. Joining starts details
        // for c2, and that intent is consumed so the next check sees only the later start.
        row(tab, 1).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        join.findViewById(R.id.dialog_btn_contest_join).performClick();
        Host.settle();
        assertEquals("c2", shadowOf(landing).getNextStartedActivity().getStringExtra("CONTEST_ID"));
        // Only after the list is rebuilt and reloaded does row 1 know it was joined. The same
        // dialog remaining the latest shows that the second tap opened details without a new
        // dialog.
        rebuild(tab);
        pull(tab);
        row(tab, 1).performClick();

        assertSame(join, ShadowDialog.getLatestDialog());
        assertFalse(join.isShowing());
        Intent joined = shadowOf(landing).getNextStartedActivity();
        assertEquals(ContestDetailsActivity.class.getName(), joined.getComponent().getClassName());
        assertEquals("c2", joined.getStringExtra("CONTEST_ID"));
    }

    @Test
    public void aContestNotificationShowsItsDetailsAndViewResultShowsTheServersNotYetMessage() throws Exception {
        logIn("g-1301");
        // Kept from an earlier landing (this one's home data may come after the details).
        PreferenceStore.getAppStore().preferences.edit().putString("KEY_MY_CURRENCY_SIGN", "₹").commit();
        // A contest notification carries its type and the contest id; launching with these extras
        // lands straight on ContestDetailsActivity for c2.
        Bundle extras = new Bundle();
        extras.putString("notificationType", "contest");
        extras.putString("notificationTypeid", "c2");

        ContestDetailsActivity details = screen(launch(extras), ContestDetailsActivity.class);

        TextView title = details.findViewById(R.id.tv_contest_detail_title);
        assertTrue(Host.waitFor(() -> title.getText().toString().equals("Referral Rush")));
        assertTrue(text(details.findViewById(R.id.tv_contest_detail_info)).length() > 0);
        assertEquals("Invite friends who sign up. Each friend who joins is one point.",
                text(details.findViewById(R.id.tv_contest_detail_description)));
        TextView badge = details.findViewById(R.id.tv_contest_detail_status);
        assertEquals("Live", badge.getText().toString());
        assertEquals(color(R.color.green), ((ColorDrawable) badge.getBackground()).getColor());
        RecyclerView prizes = details.findViewById(R.id.rv_contest_prize);
        assertEquals(3, prizes.getAdapter().getItemCount());
        // Host.screen joins a screen's visible texts with " | ", so the prize rows read in rank
        // order with the stored currency sign.
        assertTrue(Host.screen(details).contains("1st | ₹500 | 2nd | ₹250 | 3rd | ₹100"));

        // View result on this live contest still opens the results screen, which shows the
        // server's message saying when results come out.
        details.findViewById(R.id.lyt_view_result_btn).performClick();
        Activity results = Host.next(details);

        assertTrue(results instanceof ContestResultsActivity);
        assertEquals("c2", results.getIntent().getStringExtra("CONTEST_ID"));
        TextView message = results.findViewById(R.id.tv_no_winner_data);
        assertTrue(Host.waitFor(() -> message.getText().toString().startsWith("Results of Referral Rush will be out after ")));
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.rl_loader).getVisibility());
    }

    @Test
    public void aFailedLoadShowsItsMessageWithoutTheLoaderOnResultsAndDetails() throws Exception {
        logIn("g-1302");
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        ContestListFragment tab = contestTab(landing);
        // The server goes away once the list is shown.
        ApiServer gone = server;
        // A new server takes the field before the old one stops, and the app is not pointed at the
        // new one here. The app keeps calling the stopped server, so every later request fails.
        server = ApiServer.start();
        gone.stop();

        row(tab, 3).performClick();
        Activity results = Host.next(landing);
        // Both screens must hide their loader once the failure arrives and show their no-data text
        // in its place.
        assertTrue(Host.waitFor(() -> results.findViewById(R.id.rl_loader).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, results.findViewById(R.id.tv_no_winner_data).getVisibility());

        row(tab, 2).performClick();
        Activity details = Host.next(landing);
        assertTrue(Host.waitFor(() -> details.findViewById(R.id.rl_loader).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_contest_no_data).getVisibility());
    }

    @Test
    public void anEndedContestShowsItsResultsAndSharesThemOnWhatsAppWithTheLogo() throws Exception {
        // This user (the server's first, 1001) is the third winner.
        serverWith(data -> data.getAsJsonArray("contests").get(3).getAsJsonObject().getAsJsonArray("winners")
                .get(2).getAsJsonObject().addProperty("id", "1001"));
        logIn("g-1401");
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        row(contestTab(landing), 3).performClick();
        Activity results = Host.next(landing);

        RecyclerView winners = results.findViewById(R.id.rv_contest_winners);
        // The adapter is set only after the results load, and settling then lets the rows bind
        // before counting them.
        assertTrue(Host.waitFor(() -> winners.getAdapter() != null));
        Host.settle();
        assertEquals("Monsoon Marathon", text(results.findViewById(R.id.tv_contest_name)));
        assertEquals("47", text(results.findViewById(R.id.contest_point)));
        // The user was made the winner at index 2, which is shown as position 3.
        assertEquals("3", text(results.findViewById(R.id.contest_position)));
        assertEquals("412", text(results.findViewById(R.id.contest_participant)));
        assertEquals("The monsoon task marathon. Most points wins.", text(results.findViewById(R.id.tv_contest_criteria_info)));
        assertEquals(View.VISIBLE, results.findViewById(R.id.tv_contest_criteria).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.rl_loader).getVisibility());
        assertEquals(5, winners.getAdapter().getItemCount());
        assertTrue(Host.screen(results).contains("Winners | 1 | Aarav S. | 58 | ₹500 | 2 | Diya P. | 51 | ₹250"));

        results.findViewById(R.id.lyt_share_contest).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("Share", text(share.findViewById(R.id.tv_title)));
        share.findViewById(R.id.tv_share_whatsapp).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(results).peekNextStartedActivity() != null));

        Intent whatsApp = shadowOf(results).getNextStartedActivity();
        String inviteUrl = PreferenceStore.getAppStore().preferences.getString("KEY_INVITE_URL", "");
        // The invite code is the last path segment of the stored invite URL; for example, a URL
        // ending in "/ab12" gives "ab12".
        String code = inviteUrl.substring(inviteUrl.lastIndexOf('/') + 1);
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("Join me in TaskHunt contests and win prizes. Use my invite code " + code + " " + inviteUrl,
                whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        // The stream extra carries the logo image alongside the text.
        assertNotNull(whatsApp.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(share.isShowing());
    }

    @Test
    public void anEmptyWinnersListOffersARetryThatReloadsTheResults() throws Exception {
        // Emptying the winners of contest index 3 makes its results screen show the no-data text
        // and the retry link.
        serverWith(data -> data.getAsJsonArray("contests").get(3).getAsJsonObject().add("winners", new JsonArray()));
        logIn("g-1402");
        LandingActivity landing = screen(launch(null), LandingActivity.class);
        row(contestTab(landing), 3).performClick();
        Activity results = Host.next(landing);
        TextView retry = results.findViewById(R.id.tv_refresh_no_data);
        assertTrue(Host.waitFor(() -> retry.getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, results.findViewById(R.id.tv_contest_no_data).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.lyt_contest_winner_list).getVisibility());

        // The winners come out on the server meanwhile.
        ApiServer empty = server;
        server = ApiServer.start();
        // Host.newProcess points the app at the new server, which has the default winners. logIn
        // is repeated so the user is signed in against that server before retrying.
        Host.newProcess(server);
        empty.stop();
        logIn("g-1402");
        retry.performClick();

        // A successful retry hides the retry link and the no-data text and shows all five winners.
        assertTrue(Host.waitFor(() -> retry.getVisibility() == View.GONE));
        assertEquals(View.GONE, results.findViewById(R.id.tv_contest_no_data).getVisibility());
        assertEquals(View.VISIBLE, results.findViewById(R.id.lyt_contest_winner_list).getVisibility());
        assertEquals(5, ((RecyclerView) results.findViewById(R.id.rv_contest_winners)).getAdapter().getItemCount());
    }

    /** Selects the Contest tab as a user does and returns its page. */
    private static ContestListFragment contestTab(LandingActivity landing) {
        ((TabLayout) landing.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Settling lets the selected page attach, so its fragment is among the manager's
        // fragments. If none is a ContestListFragment, the test fails with an AssertionError.
        Host.settle();
        for (Fragment page : landing.getSupportFragmentManager().getFragments()) {
            if (page instanceof ContestListFragment) {
                return (ContestListFragment) page;
            }
        }
        throw new AssertionError("no contest tab");
    }

    private static RecyclerView list(ContestListFragment tab) {
        return tab.requireView().findViewById(R.id.rv_contest_list);
    }

    /** Scrolls the list to that row, as a user does, and returns it. */
    private static View row(ContestListFragment tab, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        // Scrolling and then settling makes the row exist, since otherwise reading itemView would
        // throw.
        list(tab).scrollToPosition(position);
        Host.settle();
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list down: what SwipeRefreshLayout does when the user pulls far enough. */
    private static void pull(ContestListFragment tab) throws Exception {
        SwipeRefreshLayout swipe = tab.requireView().findViewById(R.id.contest_swipe_refresh);
        // SwipeRefreshLayout is already refreshing when it notifies its listener. Setting it first
        // means the assertion after the pull shows that the fragment itself turned the spinner
        // off.
        swipe.setRefreshing(true);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
    }

    private static String text(View view) {
        // The cast throws if the view found is not a TextView.
        return ((TextView) view).getText().toString();
    }

    private static int color(int id) {
        // The resource id is resolved to an ARGB int so it compares directly with
        // ColorDrawable.getColor.
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), id);
    }
}
