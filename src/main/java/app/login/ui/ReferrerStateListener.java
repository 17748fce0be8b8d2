/*
 * Runs when LoginActivity's install-referrer client finishes connecting. On response code 0, the
 * library's OK code, it hides the loader and reads the referrer string. It saves that string under
 * "referral", where ProfileRequestCallback later adds it to the login request. It then reports the
 * referrer with the device id and ends the connection. Other codes and service disconnects do
 * nothing.
 */
package app.login.ui;

import android.os.RemoteException;
import android.view.View;

import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.jallavex.taskhunt.login.LoginActivity;

import app.common.AppUtils;
import app.network.ApiClient;
import app.preferences.PreferenceStore;

public class ReferrerStateListener implements InstallReferrerStateListener {

    public final LoginActivity loginActivity;

    public ReferrerStateListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        if (responseCode == 0) {
            // Connection established
            try {
                loginActivity.loaderLayout.setVisibility(View.GONE);

                // getInstallReferrer can throw RemoteException, which skips the save and the
                // report.
                ReferrerDetails response = loginActivity.referrerClient.getInstallReferrer();
                String referrerUrl = response.getInstallReferrer();
                PreferenceStore.getAppStore().preferences.edit().putString("referral", referrerUrl).apply();

                ApiClient.getApi().postClickId(referrerUrl, AppUtils.getDeviceId(loginActivity)).enqueue(new ReferrerCallback(loginActivity));

                // Ends the connection to the referrer service
                // The client drops its service connection on unbinding, so it is never unbound twice.
                loginActivity.referrerClient.endConnection();

            } catch (RemoteException e){
                e.printStackTrace();
                // The catch path also closes the connection, so it is ended on both paths.
                loginActivity.referrerClient.endConnection();
            }
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

    }

}
