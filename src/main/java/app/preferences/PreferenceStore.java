package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.jallavex.taskhunt.common.TaskHuntApplication;

/**
 * All shared preference instances in the app
 */
public class PreferenceStore {

    /**
     * Store backed by the "non_deleting_pref" preference file.
     */
    public static PreferenceStore nonDeletingStore;


    /**
     * Main SharedPreference object
     */
    public SharedPreferences preferences = null;


    /**
     * Application's default preference store
     */
    public static PreferenceStore appStore;

    /**
     * Application's default preference, stored in a file named after the package.
     *
     * @return PreferenceStore
     */
    public static PreferenceStore getAppStore() {
        // Created on the first call and reused afterwards. TaskHuntApplication.appContext must
        // already be set when this first runs, or the call fails.
        if (appStore == null) {
            appStore = new PreferenceStore();
            appStore.preferences = TaskHuntApplication.appContext.getSharedPreferences(TaskHuntApplication.appContext.getPackageName(),
                    Context.MODE_PRIVATE);
        }
        return appStore;
    }

    /**
     * Preference stored in the "non_deleting_pref" file.
     *
     * @return PreferenceStore
     */
    public static PreferenceStore getNonDeletingStore() {
        // Same lazy pattern as getAppStore, but it uses a separate file, so its values are kept
        // apart from the store named after the package.
        if (nonDeletingStore == null) {
            nonDeletingStore = new PreferenceStore();
            nonDeletingStore.preferences = TaskHuntApplication.appContext.getSharedPreferences("non_deleting_pref",
                    Context.MODE_PRIVATE);
        }
        return nonDeletingStore;
    }
}
