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
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;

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
        /* The library's internals behind those two calls, as this file inlined them (kept for reference):
        if (!e.d.k0.i0.i.a.b(f0.class)) {
            try {
                f0.f.b = Boolean.TRUE;
                f0.f.d = System.currentTimeMillis();
                if (f0.b_3.get()) {
                    f0.k(f0.f);
                } else {
                    f0.e();
                }
            } catch (Throwable throwable) {
                e.d.k0.i0.i.a.a(throwable, f0.class);
            }
        }
        if (!e.d.k0.i0.i.a.b(f0.class)) {
            try {
                f0.d.b = Boolean.TRUE;
                f0.d.d = System.currentTimeMillis();
                if (f0.b_3.get()) {
                    f0.k(f0.d);
                } else {
                    f0.e();
                }
            } catch (Throwable throwable) {
                e.d.k0.i0.i.a.a(throwable, f0.class);
            }
        }
        */
        FacebookSdk.fullyInitialize();
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);


        // callbackManager is created only when both the current access token and profile are null;
        // otherwise the field stays null.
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
        // Only read permissions are allowed; any permission that isPublishPermission flags stops
        // onCreate with FacebookException.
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
        loginManager.logInWithReadPermissions(this, collection);
        loginManager.registerCallback(callbackManager, new FacebookLoginCallback(this));
        /* The library's internals behind those two calls, as this file inlined them (kept for reference):
        o_2 loginBehavior = o_2.NATIVE_WITH_FALLBACK;
        String authType = "rerequest";
        // Copied into an unmodifiable set, so duplicates collapse and the request cannot change it
        // later.
        Set<String> permissions = Collections.unmodifiableSet(collection != null ? new HashSet<String>(collection) : new HashSet<String>());
        e.d.l0.c defaultAudience = e.d.l0.c.FRIENDS;

        d0.h();
        String applicationId = n_2.c_3;
        // A new UUID is created for every attempt, so no two requests share an id.
        String uuid = UUID.randomUUID().toString();
        p_2.d pendingRequest = new p_2.d(loginBehavior, permissions, defaultAudience, authType, applicationId, uuid);
        pendingRequest.j = e.d.a.c();
        d0.f(this, "activity");
        s loginLogger = e.d.h0.a.a(this);
        // A JSONException drops only the extras. Any other Throwable goes to e.d.k0.i0.i.a.a, so a
        // logging failure never stops the login.
        if (loginLogger != null && !e.d.k0.i0.i.a.b(loginLogger)) {
            try {
                Bundle parameters = s.b(pendingRequest.i);
                try {
                    JSONObject extras = new JSONObject();
                    extras.put("login_behavior", pendingRequest.e_3.toString());
                    extras.put("request_code", p_2.k());
                    extras.put("permissions", TextUtils.join(",", pendingRequest.f));
                    extras.put("default_audience", pendingRequest.g.toString());
                    extras.put("isReauthorize", pendingRequest.j);
                    String facebookVersion = loginLogger.c;
                    if (facebookVersion != null) {
                        extras.put("facebookVersion", facebookVersion);
                    }
                    // The extras are stored as one JSON string under "6_extras".
                    parameters.putString("6_extras", extras.toString());
                } catch (JSONException ignored) {
                }
                e.d.g0.s appEventsLogger = loginLogger.a_4;
                if (f0.c()) {
                    // The start event is sent only when f0.c() returns true.
                    appEventsLogger.a_4.g("fb_mobile_login_start", null, parameters);
                }
            } catch (Throwable throwable) {
                e.d.k0.i0.i.a.a(throwable, loginLogger);
            }
        }
        e.d.k0.e_2.a(Login.f(), new v(loginManager));

        boolean started = false;
        Intent intent = new Intent();
        d0.h();
        intent.setClass(n_2.i, com.facebook.FacebookActivity.class);
        intent.setAction(pendingRequest.e_3.toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable("request", pendingRequest);
        intent.putExtra("com.facebook.LoginFragment:Request", bundle);
        d0.h();
        // The intent must resolve before it is started. An ActivityNotFoundException leaves
        // started false, which leads to the failure path below.
        if (n_2.i.getPackageManager().resolveActivity(intent, 0) != null) {
            try {
                startActivityForResult(intent, p_2.k());
                started = true;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        if (started) {
            w loginManager1 = w.a();
            f callbackManager2 = callbackManager;
            FacebookLoginCallback loginCallback = new FacebookLoginCallback(this);
            if (callbackManager2 instanceof e.d.k0.e_2) {
                e.d.k0.e_2 callbackManagerImpl = (e.d.k0.e_2) callbackManager2;
                int requestCode = Login.f();
                // A later put under the same code replaces this callback.
                callbackManagerImpl.a.put(requestCode, new t(loginManager1, loginCallback));
                return;
            }
            // Any callback manager that is not an e_2, including null, ends onCreate with this
            // exception.
            throw new j_2("Unexpected CallbackManager, please use the provided Factory.");
        }
        j_2 loginException = new j_2("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.");
        // The failure is reported through the login manager before the exception is thrown from
        // onCreate.
        loginManager.c(this, p_2.e_2.b.ERROR, null, loginException, false, pendingRequest);
        throw loginException;
        */
    }

    /**
     * To show login error message and hide the progress of the given activity
     * @param activity : Activity showing the progress
     * @param msg : Message
     */
    public static void showLoginError(FacebookActivity activity, String msg) {
        // A null or empty message is replaced by a fallback text. The toast is skipped when
        // isBlank(msg) is true. The spinner is always dismissed, so activity must not be null.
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
        /* The library's internals behind that call, as this file inlined them (kept for reference):
        e.d.k0.e_2.a callback = ((e.d.k0.e_2) callbackManager).a.get(requestCode);
        if (callback != null) {
            callback.a(resultCode, data);
            return;
        }

        synchronized (e.d.k0.e_2.c) {
            callback = e.d.k0.e_2.b.get(requestCode);
        }

        if (callback != null) {
            callback.a(resultCode, data);
        }
        */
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
