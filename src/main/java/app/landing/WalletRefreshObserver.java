package app.landing;

import com.jallavex.taskhunt.landing.LandingActivity;

import j.q.q;

/**
 * The value received is ignored; every update triggers requestStoragePermission(true).
 */
public final class WalletRefreshObserver<T> implements q {

    public final LandingActivity activity;

    public WalletRefreshObserver(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        activity.requestStoragePermission(true);
    }
}
