package app.login.ui;

import android.util.Log;

import com.jallavex.taskhunt.login.LoginActivity;
import com.jallavex.taskhunt.models.StatusMessageModel;

import p.a0;

/**
 * Only logs the outcome of the referrer upload; the LoginActivity argument is not kept.
 */
public class ReferrerCallback implements p.f<StatusMessageModel> {

    public ReferrerCallback(LoginActivity loginActivity) {

    }

    @Override
    public void a(p.d<StatusMessageModel> call, a0<StatusMessageModel> response) {
        Log.i("Referrer", response.a()?"Success":"No Success");
    }

    @Override
    public void b(p.d<StatusMessageModel> call, Throwable t) {
        Log.i("Referrer","Failed");
    }
}
