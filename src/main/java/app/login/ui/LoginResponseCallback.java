/*
 * Handles the login API's reply for a Facebook sign-in. BaseCallback routes HTTP-successful
 * replies here and converts failures into handleError calls. Status 1 is treated as a server
 * message, and the user stays on the screen. Any other status with a token stores the user id and
 * token, then opens ReferralActivity with the Facebook first name.
 */
package app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.login.FacebookActivity;
import com.jallavex.taskhunt.models.LoginResponseModel;
import com.jallavex.taskhunt.referral.ReferralActivity;

import app.network.BaseCallback;
import app.preferences.PreferenceStore;

import retrofit2.Response;
import retrofit2.Call;

import kotlin.text.StringsKt;

public class LoginResponseCallback extends BaseCallback<LoginResponseModel> {

    public final FacebookActivity facebookActivity;

    public LoginResponseCallback(FacebookActivity facebookActivity) {
        this.facebookActivity = facebookActivity;
    }

    @Override
    public void handleSuccess(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
        // No path below leaves the uncancellable spinner up over the screen.
        facebookActivity.dismissProgress();
        // A null response shows the login error with no message text.
        if (response == null) {
            FacebookActivity.showLoginError(this.facebookActivity, null);
        } else {
            LoginResponseModel loginData = response.body();
            // A null body or null status ends here with no toast; only the dismissed spinner
            // reflects the reply.
            if (loginData != null) {
                Integer status = loginData.getStatus();
                if (status != null) {
                    int code = status;
                    // Example: status 1 with message "Account blocked" toasts that text and stores
                    // nothing.
                    if (code == 1) {
                        String message = loginData.getMessage();
                        if(message!=null && !StringsKt.isBlank(message)) {
                            Toast.makeText(TaskHuntApplication.appContext, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-1 status with a null or empty token returns before anything is
                        // saved, so no partial credentials are stored.
                        if(TextUtils.isEmpty(loginData.getToken())){
                            Toast.makeText(TaskHuntApplication.appContext, "ERR_TOKEN: Please try again!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String myId = loginData.getMyId();
                        if (myId != null && myId.length() != 0) {
                            PreferenceStore.getAppStore().preferences.edit().putString("KEY_MY_UID", loginData.getMyId()).apply();
                        }
                        String token = loginData.getToken();
                        if (token != null && token.length() != 0) {
                            // HeadersInterceptor reads this "token" key into the userid header, so
                            // every later API call carries it.
                            PreferenceStore.getAppStore().preferences.edit().putString("token", loginData.getToken()).apply();
                        }
                        FacebookActivity activity = this.facebookActivity;
                        String firstName = activity.pendingName;
                        Intent intent = new Intent(activity, ReferralActivity.class);
                        Bundle bundle = new Bundle();
                        // pendingName was filled from the Graph first_name field by
                        // ProfileRequestCallback.
                        bundle.putString("FIRST_NAME", firstName);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        facebookActivity.finish();
                    }
                    return;
                }
            }
        }
    }

    @Override
    public void handleError(Call<LoginResponseModel> call, Throwable t) {
        // BaseCallback always passes a Throwable it built itself. Its message is the server's
        // "message" field or a fixed fallback text.
        FacebookActivity.showLoginError(facebookActivity, t!=null?t.getMessage():null);
    }
}
