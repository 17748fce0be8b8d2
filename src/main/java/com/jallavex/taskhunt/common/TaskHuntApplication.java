/*
 * On startup, registers a high-importance notification channel with id "2" on Android 8.0 and
 * later. It also stores the application context in a static field for code that has no context of
 * its own, and starts Stetho. Companion offers an exit that ends the whole process.
 */
package com.jallavex.taskhunt.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.facebook.stetho.Stetho;
import com.jallavex.taskhunt.R;

public class TaskHuntApplication extends Application {

    /**
     * Null until onCreate assigns it, so any read made before the application starts sees null.
     */
    public static Context appContext;

    public static final Companion Companion = new Companion();

    /**
     * Static access to app-wide actions, called as TaskHuntApplication.Companion.exitApp().
     */
    public static final class Companion {
        /**
         * Ends the app by ending its process.
         */
        public final void exitApp() {
            // Killing its own pid stops the process at once, and no further lifecycle callbacks
            // run.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    @SuppressLint("LongLogTag")
    public void onCreate() {
        super.onCreate();
        // NotificationChannel exists only from API 26, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create channel to show notifications.
            String channelId  = "2";
            String channelName = this.getString(R.string.app_name);
            String channelDescription = this.getString(R.string.channel_description);
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(channelDescription);

            // Register the channel with the system.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        appContext = getApplicationContext();
        Stetho.initializeWithDefaults(this);

    }
}
