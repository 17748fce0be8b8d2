/*
 * Checks what the start-up call does for the first screen. A current app gets
 * ImageUrlTransformer's host pair and no popup. A minimum version raised on the server brings up a
 * non-cancelable update popup. A token the server has forgotten sends the user back to Login with
 * the stored login cleared. Each test sets the server state before launching, because the check
 * runs as the screen starts.
 */
package com.jallavex.taskhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.preferences.PreferenceStore;
import app.share.ImageUrlTransformer;
import host.Host;

/** Every screen's onStart asks GET /v1/on_start, and ForceUpdateObserver acts on the answer. */
public class StartUpCheckTest extends AppTest {

    @Test
    public void aCurrentAppGetsTheImageHostsAndNoDialog() throws Exception {
        LoginActivity login = screen(launch(null), LoginActivity.class);

        // A non-empty baseUrlFrom marks that the answer was applied; both hosts are then compared.
        assertTrue(Host.waitFor(() -> !ImageUrlTransformer.baseUrlFrom.isEmpty()));
        assertEquals("https://taskhunt-assets.s3.ap-south-1.amazonaws.com/", ImageUrlTransformer.baseUrlFrom);
        assertEquals("https://files.taskhunt.example/", ImageUrlTransformer.baseUrlTo);
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anOldAppGetsAnUpdateDialogThatOnlyOpensTheStore() throws Exception {
        // The minimum is raised before launch so the very first start-up check sees it.
        server.setMinimumAppVersion(14);

        LoginActivity login = screen(launch(null), LoginActivity.class);

        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(login.getString(R.string.update_title), ((TextView) dialog.findViewById(R.id.popup_title)).getText().toString());
        assertEquals(login.getString(R.string.update_msg), ((TextView) dialog.findViewById(R.id.popup_txt)).getText().toString());
        // Only the update button is offered; the no button is gone, so the popup cannot be
        // declined.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialogButtonNo).getVisibility());
        TextView update = dialog.findViewById(R.id.dialogButtonYes);
        assertEquals(login.getString(R.string.btn_update), update.getText().toString());
        update.performClick();
        Intent store = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.jallavex.taskhunt", store.getDataString());
        // The popup stays open after the store listing is started, so coming back to the app still
        // blocks it.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anEndedSessionLogsTheUserOutToLogin() throws Exception {
        String token = logIn("g-200");
        // The token stays stored in the app but is unknown to the server, so the next start-up
        // check treats the session as ended.
        server.forgetToken(token);

        List<Activity> opened = launch(null);

        LandingActivity landing = screen(opened, LandingActivity.class);
        assertTrue(Host.waitFor(landing::isFinishing));
        Activity next = Host.next(landing);
        // Login may be the activity Landing starts next or may already be among the launched
        // screens, so both places are searched.
        LoginActivity login = screen(next == null ? opened : List.of(next), LoginActivity.class);
        assertEquals("logout", login.getIntent().getStringExtra("logout"));
        // The logout clears the stored token.
        assertEquals("", PreferenceStore.getAppStore().preferences.getString("token", ""));
        assertFalse(PreferenceStore.getAppStore().preferences.getBoolean("true", false));
    }
}
