package app.login.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jallavex.taskhunt.login.FacebookActivity;
import com.jallavex.taskhunt.login.LoginActivity;

import e.d.j_2;
import e.d.l0.y;
import e.d.q;
import e.d.r;

/**
 * Receives the Facebook login outcome: a() and b() leave this screen with a toast, and c() fetches
 * the user's profile.
 */
public class FacebookLoginCallback implements e.d.h<y> {
    public final FacebookActivity facebookActivity;

    public FacebookLoginCallback(FacebookActivity facebookActivity) {
        this.facebookActivity = facebookActivity;
    }

    @Override
    public void a() {
        try {
            int resultCode = FacebookActivity.DEFAULT_RESULT_CODE;
            facebookActivity.dismissProgress();
            // When both pendingToken and pendingName are set, only the toast is shown before
            // finishing.
            if(facebookActivity.pendingToken!=null && facebookActivity.pendingName!=null){
                Toast.makeText(facebookActivity,"Login Failed,please try again",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(facebookActivity, LoginActivity.class);
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);

            }
            else{
                // Otherwise LoginActivity is started with CLEAR_TOP, which removes any activities
                // above an existing instance of it.
                Toast.makeText(facebookActivity,"We are unable to fetch required info from Facebook. Please provide additional info to proceed.",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(facebookActivity, LoginActivity.class);
                intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
                facebookActivity.startActivity(intent);
            }
            // Finishing in both branches keeps this screen off the back stack.
            facebookActivity.finish();
        } catch (Exception e) {
            Toast.makeText(facebookActivity,"Login Failed,please try again",Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(facebookActivity, LoginActivity.class);
            intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
            facebookActivity.finish();
            e.printStackTrace();
        }
    }

    @Override
    public void b(j_2 error) {
        try {
            int resultCode = FacebookActivity.DEFAULT_RESULT_CODE;

            facebookActivity.dismissProgress();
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
            e.printStackTrace();
        }
    }

    @Override
    public void c(y loginResult) {
        ProgressDialog progressDialog = facebookActivity.progressDialog;
        if(progressDialog!=null){
            progressDialog.show();
        }

        // The token from the login result authorizes the Graph "me" request.
        e.d.a accessToken = loginResult.a;
        ProfileRequestCallback graphCallback = new ProfileRequestCallback(this);

        q requestsCallback = new q(graphCallback);

        r request = new r(accessToken, "me", null, null, requestsCallback);
        Bundle parameters = new Bundle();
        // Limits the profile response to the id, first name, last name and email fields.
        parameters.putString("fields", "id, first_name, last_name, email");
        request.f = parameters;
        // Sends the request; its result is handed to graphCallback through requestsCallback.
        request.e();
    }


}
