/*
 * Handles the three outcomes of a Facebook login started from FacebookActivity. Cancel and error
 * share one flow: dismiss the progress indicator, pick a toast by whether the activity's
 * pendingToken and pendingName are already filled, and finish the activity. In the else branch,
 * LoginActivity is also started. Success shows the activity's progress dialog and sends an
 * asynchronous Graph "me" request. ProfileRequestCallback receives that result and reaches the
 * activity through this callback's field.
 */
package app.login.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jallavex.taskhunt.login.FacebookActivity;
import com.jallavex.taskhunt.login.LoginActivity;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

/**
 * Receives the Facebook login outcome: onCancel and onError leave this screen with a toast, and
 * onSuccess fetches the user's profile.
 */
public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    /**
     * Shared with ProfileRequestCallback, which reads the activity through this field to fill its
     * pending* fields and start the API login.
     */
    public final FacebookActivity facebookActivity;

    public FacebookLoginCallback(FacebookActivity facebookActivity) {
        this.facebookActivity = facebookActivity;
    }

    @Override
    public void onCancel() {
        try {
            int resultCode = FacebookActivity.DEFAULT_RESULT_CODE;
            facebookActivity.dismissProgress();
            // ProfileRequestCallback sets both fields once a profile has arrived, so both non-null
            // means the profile was read and only the retry toast is shown.
            if(facebookActivity.pendingToken!=null && facebookActivity.pendingName!=null){
                Toast.makeText(facebookActivity,"Login Failed,please try again",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(facebookActivity, LoginActivity.class);
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
            else{
                Toast.makeText(facebookActivity,"We are unable to fetch required info from Facebook. Please provide additional info to proceed.",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(facebookActivity, LoginActivity.class);
                // With CLEAR_TOP, an existing LoginActivity in the task is brought forward and the
                // activities above it are removed, instead of a second copy being stacked.
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                facebookActivity.startActivity(intent);
            }
            // Runs after either branch, and the catch block also finishes, so the screen closes
            // whether or not the toast and intent steps throw.
            facebookActivity.finish();
        } catch (Exception e) {
            // Any exception above falls back to the generic retry toast.
            Toast.makeText(facebookActivity,"Login Failed,please try again",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(facebookActivity, LoginActivity.class);
            intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
            facebookActivity.finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onError(FacebookException error) {
        try {
            int resultCode = FacebookActivity.DEFAULT_RESULT_CODE;

            facebookActivity.dismissProgress();
            // Same decision as onCancel; the FacebookException itself is not inspected.
            if(facebookActivity.pendingToken!=null && facebookActivity.pendingName!=null){
                Toast.makeText(facebookActivity,"Login Failed,please try again",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(facebookActivity, LoginActivity.class);
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
            else{
                Toast.makeText(facebookActivity,"We are unable to fetch required info from Facebook. Please provide additional info to proceed.",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(facebookActivity, LoginActivity.class);
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                facebookActivity.startActivity(intent);
            }
            facebookActivity.finish();
        } catch (Exception e) {
            // Unlike onCancel's catch block, this one finishes without showing a toast.
            facebookActivity.finish();
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        ProgressDialog progressDialog = facebookActivity.progressDialog;
        // The dialog may not exist yet. When it is shown, LoginResponseCallback dismisses it once
        // the login API answers.
        if(progressDialog!=null){
            progressDialog.show();
        }

        AccessToken accessToken = loginResult.getAccessToken();
        ProfileRequestCallback graphCallback = new ProfileRequestCallback(this);

        // The "me" request asks for the profile of the user who owns this access token.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, graphCallback);

        Bundle parameters = new Bundle();
        // Limits the Graph response to these four keys. ProfileRequestCallback reads exactly these
        // with optString, so a field read there must also be listed here.
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        // Sends the request; its result is handed to graphCallback.
        request.executeAsync();
    }


}
