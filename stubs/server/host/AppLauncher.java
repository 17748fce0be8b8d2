/*
 * Runs the app from its splash screen against a local API server, printing at most ten screens.
 */
package host;

import android.app.Activity;
import android.content.Intent;

import com.jallavex.taskhunt.common.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.ApiServer;

/**
 * Starts the app in its host: Robolectric launches SplashActivity, through TaskHuntApplication,
 * with ApiClient pointed at the API replacement, and prints each screen it reaches (the activity
 * and its visible texts). Run it with the command in README.md; it is no test, only a launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        ApiServer server = ApiServer.start();
        try {
            Host.newProcess(server);
            Activity activity = Host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            for (int screens = 0; activity != null && screens < 10; screens++) {
                System.out.println("SCREEN " + Host.screen(activity));
                activity = Host.next(activity);
            }
        } finally {
            server.stop();
        }
    }
}
