/*
 * Starts the app from its launcher through AppTest.launch and checks which screen the splash hands
 * over to. With nothing stored it opens login. Once logIn has stored a token it opens landing.
 * When the launch extras name an offer, it opens that offer's detail on top of landing.
 */
package com.jallavex.taskhunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.login.LoginActivity;
import com.jallavex.taskhunt.offer.OfferDetailActivity;

import org.junit.Test;

import java.util.List;

import host.Host;

/** The app's start, from SplashActivity. */
public class AppStartTest extends AppTest {

    @Test
    public void aFreshAppOpensLoginThoughTheAdIdLookupFails() throws Exception {
        // Null extras give a plain launcher start, as a tap on the app icon makes.
        List<Activity> opened = launch(null);

        assertEquals(1, opened.size());
        assertTrue(opened.get(0) instanceof LoginActivity);
        NotificationManager notifications = (NotificationManager) TaskHuntApplication.appContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The start also creates notification channel "2"; getNotificationChannel returns null
        // when a channel does not exist.
        assertNotNull(notifications.getNotificationChannel("2"));
    }

    @Test
    public void aLoggedInUserLands() throws Exception {
        logIn("g-100");

        List<Activity> opened = launch(null);

        assertEquals(1, opened.size());
        assertTrue(opened.get(0) instanceof LandingActivity);
    }

    @Test
    public void anOfferNotificationOpensThatOfferOnTopOfLanding() throws Exception {
        logIn("g-101");
        Bundle extras = new Bundle();
        extras.putString("notificationType", "offer");
        extras.putString("notificationTypeid", "3");

        List<Activity> opened = launch(extras);

        OfferDetailActivity detail = screen(opened, OfferDetailActivity.class);
        // screen throws unless a LandingActivity was opened as well, so this line checks that
        // landing lies under the detail.
        screen(opened, LandingActivity.class);
        assertEquals("3", detail.offerId);
        TextView name = detail.findViewById(R.id.tv_offer_name);
        // The offer name is filled in after a server answer, so the test waits for it rather than
        // reading it at once.
        assertTrue(Host.waitFor(() -> name.getText().length() > 0));
    }
}
