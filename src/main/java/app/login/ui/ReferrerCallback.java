/*
 * Logs the outcome of the postClickId call made by ReferrerStateListener; the result only reaches
 * the log. The LoginActivity argument is not stored.
 */
package app.login.ui;

import android.util.Log;

import com.jallavex.taskhunt.login.LoginActivity;
import com.jallavex.taskhunt.models.StatusMessageModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferrerCallback implements Callback<StatusMessageModel> {

    public ReferrerCallback(LoginActivity loginActivity) {

    }

    @Override
    public void onResponse(Call<StatusMessageModel> call, Response<StatusMessageModel> response) {
        // isSuccessful is true only for 2xx HTTP status codes.
        Log.i("Referrer", response.isSuccessful()?"Success":"No Success");
    }

    @Override
    public void onFailure(Call<StatusMessageModel> call, Throwable t) {
        Log.i("Referrer","Failed");
    }
}
