/*
 * Resets process-wide state, starts activities under Robolectric and runs the main looper so the
 * launcher can follow screens.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import app.network.ApiClient;
import app.offer.api.ServiceHolder;
import app.preferences.PreferenceStore;
import app.share.ShareDialogState;
import app.share.ImageUrlTransformer;

/**
 * Plays Android's part for the app under Robolectric, for the launcher and the tests: a new app
 * process (what a fresh process would hold, and the content providers that the manifest declares
 * and Android starts before the app), starting activities, running the main thread while requests
 * are in flight, and reading a screen's visible texts. Robolectric keeps one class loader across
 * runs, so the app's process-wide statics are set back here as a new process would have them.
 */
public final class Host {

    private Host() {
    }

    /** Starts the app's process afresh, pointed at the given API server. */
    public static void newProcess(ApiServer server) throws Exception {
        System.setProperty("taskhunt.api.url", server.url());
        ApiClient.instance = null;
        ServiceHolder.instance = null;
        PreferenceStore.appStore = null;
        PreferenceStore.nonDeletingStore = null;
        ShareDialogState.dialog = null;
        ShareDialogState.tag = "";
        ImageUrlTransformer.baseUrlFrom = "";
        ImageUrlTransformer.baseUrlTo = "";
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        FirebaseApp.clearInstancesForTest();
        Context context = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Android creates these providers before the Application's onCreate; here the Robolectric
        // application already exists, so they are created after it.
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that the given one asked for last, or returns null when it asked for none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** Runs the main thread until nothing is left on it for a while (requests answer meanwhile). */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        // Android's main thread never stops; here it runs only until 300 ms pass with no queued
        // work, so slower answers can arrive after settle returns.
        while (System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
    }

    /** Runs the main thread until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        return true;
    }

    /** The activity's name and the texts of its visible views, in layout order. */
    public static String screen(Activity activity) {
        StringBuilder texts = new StringBuilder(activity.getClass().getSimpleName());
        collect(activity.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
