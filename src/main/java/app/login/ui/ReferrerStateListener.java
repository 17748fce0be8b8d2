package app.login.ui;

import android.os.RemoteException;
import android.view.View;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.jallavex.taskhunt.login.LoginActivity;

import app.common.AppUtils;
import app.network.ApiClient;
import app.preferences.PreferenceStore;

/**
 * Once the install-referrer service connects, reads the referrer, stores it, reports it to the
 * server and then disconnects.
 */
public class ReferrerStateListener implements InstallReferrerStateListener {

    public final LoginActivity loginActivity;

    public ReferrerStateListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void a(int responseCode) {
        // Only response code 0 is handled; any other code leaves the loader and the connection as
        // they are.
        if (responseCode == 0) {
            // Connection established
            try {
                loginActivity.loaderLayout.setVisibility(View.GONE);

                ReferrerDetails response = loginActivity.referrerClient.a();
                String referrerUrl = response.a.getString("install_referrer");
                // The referrer is saved before the network call, so it is kept even if the upload
                // fails.
                PreferenceStore.getAppStore().preferences.edit().putString("referral", referrerUrl).apply();
                long referrerClickTime = response.a.getLong("referrer_click_timestamp_seconds");
                long appInstallTime = response.a.getLong("install_begin_timestamp_seconds");
                boolean instantExperienceLaunched = response.a.getBoolean("google_play_instant");

                // Reports the referrer together with this device's id; ReferrerCallback only logs
                // the result.
                ApiClient.getApi().postClickId(referrerUrl, AppUtils.getDeviceId(loginActivity)).A(new ReferrerCallback(loginActivity));

                // Ends the connection to the referrer service
                e.b.a.a.a referrerClientImpl = (e.b.a.a.a) loginActivity.referrerClient;
                referrerClientImpl.a_4 = 3;
                // d is cleared after unbinding, so the service is never unbound twice.
                if (referrerClientImpl.d != null) {
                    j.n.a.t("InstallReferrerClient", "Unbinding from service.");
                    referrerClientImpl.b.unbindService(referrerClientImpl.d);
                    referrerClientImpl.d = null;
                }
                referrerClientImpl.c = null;

            } catch (RemoteException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void b() {

    }

}
