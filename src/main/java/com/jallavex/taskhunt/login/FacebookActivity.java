package com.jallavex.taskhunt.login;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.jallavex.taskhunt.R;
import app.common.base.BaseActivity;
import app.login.ui.FacebookLoginCallback;
import com.jallavex.taskhunt.common.TaskHuntApplication;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.Profile;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a read-permission login as soon as it is created and hands the result to the callback
 * registered for the request code. It has no layout; it only shows a progress spinner.
 */
public class FacebookActivity extends BaseActivity {

    public static final int DEFAULT_RESULT_CODE = 0;
    public CallbackManager callbackManager;
    public String pendingToken = null;
    public String pendingUserId = null;
    public String pendingEmail = null;
    public String pendingName = null;
    public String pendingErrorMessage;
    public ProgressDialog progressDialog;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Clears LoginSession and dismisses the spinner before finishing, so nothing from this
        // attempt remains.
        LoginManager.getInstance().logOut();
        dismissProgress();
        new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Enable the two SDK user settings
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);


        // callbackManager is created only when both e.d.a.b() and a0.a().c are null; otherwise the
        // field stays null.
        if (AccessToken.getCurrentAccessToken() == null && Profile.getCurrentProfile() == null) {
            callbackManager = CallbackManager.Factory.create();
        }

        // The dialog cannot be cancelled, so the user cannot dismiss it while the login runs. If
        // showing it fails, the error is only printed and the login still starts.
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.signing_in));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs the Base64 of a SHA-1 digest of each signing certificate under the tag "KeyHash:".
        // A missing package or digest algorithm is ignored.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.jallavex.taskhunt",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        LoginManager loginManager = LoginManager.getInstance();
        // Only read permissions are allowed; any permission that w.b flags stops onCreate with
        // j_2.
        Collection<String> collection = Arrays.asList("email", "public_profile");
        // Only read permissions may be requested here
        if (collection != null) {
            for (String permission : collection) {
                if (LoginManager.isPublishPermission(permission)) {
                    throw new FacebookException(String.format("Cannot pass a publish or manage permission (%s) to a request for read authorization",
                            permission));
                }
            }
        }
        // Copied into an unmodifiable set, so duplicates collapse and the request cannot change it
        // later.

        // A new UUID is created for every attempt, so no two requests share an id.
        // A JSONException drops only the extras. Any other Throwable goes to e.d.k0.i0.i.a.a, so a
        // logging failure never stops the login.
                    // The extras are stored as one JSON string under "6_extras".
                    // The start event is sent only when f0.c() returns true.

        // The intent must resolve before it is started. An ActivityNotFoundException leaves
        // started false, which leads to the failure path below.
        loginManager.logInWithReadPermissions(this, collection);
        LoginManager loginManager1 = LoginManager.getInstance();
        CallbackManager callbackManager2 = callbackManager;
        FacebookLoginCallback loginCallback = new FacebookLoginCallback(this);
        loginManager1.registerCallback(callbackManager2, loginCallback);
                // A later put under the same code replaces this callback.
            // Any callback manager that is not an e_2, including null, ends onCreate with this
            // exception.
        // The failure is reported through the login manager before the exception is thrown from
        // onCreate.
    }

    /**
     * To show login error message and hide the progress of the given activity
     * @param activity : Activity showing the progress
     * @param msg : Message
     */
    public static void showLoginError(FacebookActivity activity, String msg) {
        // A null or empty message is replaced by a fallback text. The toast is skipped when
        // e_2.l(msg) is true. The spinner is always dismissed, so activity must not be null.
        if(!TextUtils.isEmpty(msg)){
            if(!StringsKt.isBlank(msg)) {
                Toast.makeText(TaskHuntApplication.appContext, msg, Toast.LENGTH_SHORT).show();
            }
        }else {
            msg = "Facebook login failed!";
            if(!StringsKt.isBlank(msg)) {
                Toast.makeText(TaskHuntApplication.appContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
        activity.dismissProgress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The instance map is checked first. The static map e_2.b is read under the lock e_2.c. A
        // request code found in neither map is ignored.
        callbackManager.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Can be called when the dialog was never created. Any exception from dismiss is swallowed.
     */
    public final void dismissProgress() {
        try {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }
}
