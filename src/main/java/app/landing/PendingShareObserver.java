/*
 * Lets LandingActivity answer a LiveData update by asking for storage permission. The observer
 * keeps the activity reference for as long as it stays registered.
 */
package app.landing;

import com.jallavex.taskhunt.landing.LandingActivity;

import androidx.lifecycle.Observer;

/**
 * The value received is ignored; every update triggers requestStoragePermission(true).
 */
public final class PendingShareObserver<T> implements Observer {

    public final LandingActivity activity;

    public PendingShareObserver(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        activity.requestStoragePermission(true);
    }
}
