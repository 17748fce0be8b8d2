package com.jallavex.taskhunt.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.jallavex.taskhunt.R;
import app.common.AppUtils;
import app.common.base.BaseActivity;
import app.login.ui.FacebookLoginClickListener;
import app.login.ui.GoogleLoginClickListener;
import app.login.ui.PrivacySpan;
import app.login.ui.ReferrerStateListener;
import app.login.ui.TermsSpan;
import app.network.ApiClient;
import app.network.BaseCallback;
import app.preferences.PreferenceStore;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.LoginRequestModel;
import com.jallavex.taskhunt.models.LoginResponseModel;
import com.jallavex.taskhunt.referral.ReferralActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import kotlin.text.StringsKt;

import retrofit2.Response;
import retrofit2.Call;

/**
 * Offers Google and Facebook sign-in and reads the install referrer. It sends the Google account
 * to the login API and opens ReferralActivity on success.
 */
public class LoginActivity extends BaseActivity {

    public static final int DEFAULT_RESULT_CODE = 0;
    public TextView googleSignInButton;
    public TextView facebookSignInButton;
    public GoogleSignInClient googleSignInClient;
    public InstallReferrerClient referrerClient;
    public ProgressDialog progressDialog;
    public TextView disclaimerText;
    public CheckBox disclaimerCheckBox;
    public LinearLayout loaderLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        googleSignInButton = findViewById(R.id.google_sign_in_button);
        facebookSignInButton = findViewById(R.id.fb_sign_in_button);
        disclaimerCheckBox = findViewById(R.id.disclaimer_checkbox);
        disclaimerText = findViewById(R.id.disclaimer);

        loaderLayout = findViewById(R.id.ll_loader);
        loaderLayout.setVisibility(View.GONE);

        InstallReferrerClient installReferrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient = installReferrerClient;
        installReferrerClient.startConnection(new ReferrerStateListener(LoginActivity.this));

        // The dialog is shown only once a Google result arrives; showLoginError dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Logging...");

        //Initializing google signin option
        GoogleSignInOptions defaults = GoogleSignInOptions.DEFAULT_SIGN_IN;
        Objects.requireNonNull(defaults, "null reference");
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(defaults).requestEmail().requestProfile().build();
        /* The library's internals behind that call, as this file inlined them (kept for reference):
        // Two scopes are always added, so the set is never empty at the check below. As a result,
        // q is added whenever defaults.h is true.
        HashSet<Scope> scopes = new HashSet<>(defaults.f);
        scopes.add(GoogleSignInOptions.p);
        scopes.add(GoogleSignInOptions.o);
        if (scopes.contains(GoogleSignInOptions.s)) {
            scopes.remove(GoogleSignInOptions.r);
        }
        if (defaults.h && (defaults.g == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.q);
        }
        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaults.g, defaults.h,
                defaults.i, defaults.j, defaults.k, defaults.l, GoogleSignInOptions.q(defaults.m), defaults.n);
        */

        //Initializing google signin client
        googleSignInClient = GoogleSignIn.getClient(this, signInOptions);
        googleSignInButton.setOnClickListener(new GoogleLoginClickListener(this));
        facebookSignInButton.setOnClickListener(new FacebookLoginClickListener(this));

        SpannableStringBuilder str = new SpannableStringBuilder("I accept the ");
        str.append("Terms of usage");

        int yellow = getResources().getColor(R.color.yellow);

        str.setSpan(new TermsSpan(this), str.length() - 14, str.length(), 0);
        str.setSpan(new ForegroundColorSpan(yellow), 13, str.length(), 0);
        str.append(" and ");

        // Index 32 is the length after " and " (27 + 5). It is where "Privacy Policy" starts, and
        // that text ends at 46.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.screen_color)), 32, str.length(), 0);
        str.append("Privacy Policy");

        str.setSpan(new PrivacySpan(this), str.length() - 14, str.length(), 0);
        str.setSpan(new ForegroundColorSpan(yellow), 32, str.length(), 0);
        str.append(" for this application.");

        // Without LinkMovementMethod, the clickable spans would not respond to taps.
        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
        disclaimerText.setText(str, TextView.BufferType.SPANNABLE);

    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleSignIn.getLastSignedInAccount(this);

    }

    /**
     * Pass the result received from Google
     * to login success API
     * @param account : Google Account information
     */
    public final void loginWithGoogleAccount(GoogleSignInAccount account) {
        // Both values default to an empty string when they have never been stored.
        String gaid = PreferenceStore.getNonDeletingStore().preferences.getString("gaid", "");
        String referral = PreferenceStore.getAppStore().preferences.getString("referral", "");
        // An account with an empty email gets the generic error, and no request is sent.
        if (TextUtils.isEmpty(account.getEmail())) {
            showLoginError(null);
            return;
        }
        LoginRequestModel loginRequestModel = new LoginRequestModel(
                account.getGivenName(), account.getFamilyName(), account.getEmail(), account.getId(),
                AppUtils.getDeviceId(this), "google", AppUtils.getAppVersion(this),
                referral, String.valueOf(account.getPhotoUrl()), AppUtils.getDeviceModel(),
                AppUtils.getOsVersion(), "1", gaid
        );
        ApiClient.getApi().login(loginRequestModel).enqueue(new BaseCallback<LoginResponseModel>() {
            @Override
            public void handleSuccess(Call<LoginResponseModel> call, Response<LoginResponseModel> response) {
                // No path below leaves the spinner up over the screen.
                progressDialog.dismiss();
                // A null body or null status falls through with no message.
                if (response == null) {
                    showLoginError(null);
                    return;
                }

                LoginResponseModel loginResponseModel = response.body();
                if (loginResponseModel != null) {
                    if (loginResponseModel.getStatus() != null) {
                        // Status 1 counts as failure: only the server message, if there is one, is
                        // shown.
                        if (loginResponseModel.getStatus() == 1) {
                            String errorMsg = loginResponseModel.getMessage();
                            if(!TextUtils.isEmpty(errorMsg)){
                                if(!StringsKt.isBlank(errorMsg))
                                    Toast.makeText(TaskHuntApplication.appContext, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else if (loginResponseModel.getStatus() != 1) {
                            // Any other status also needs a token. Without one, nothing is stored
                            // and the user stays on this screen.
                            if (TextUtils.isEmpty(loginResponseModel.getToken())) {
                                String errorMsg = "ERR_TOKEN: Please try again!";
                                if(!TextUtils.isEmpty(errorMsg)){
                                    if(!StringsKt.isBlank(errorMsg))
                                        Toast.makeText(TaskHuntApplication.appContext, errorMsg, Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }

                            // The uid is saved only when it is non-empty. apply() writes in the
                            // background.
                            String myId = loginResponseModel.getMyId();
                            if (!TextUtils.isEmpty(myId)) {
                                PreferenceStore.getAppStore().preferences.edit().putString("KEY_MY_UID", myId).apply();
                            }
                            String token = loginResponseModel.getToken();
                            if (!TextUtils.isEmpty(token)) {
                                PreferenceStore.getAppStore().preferences.edit().putString("token", token).apply();
                            }

                            // The first name goes to the next screen under FIRST_NAME. Finishing
                            // removes login from the back stack.
                            Intent intent = new Intent(LoginActivity.this, ReferralActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("FIRST_NAME", account.getGivenName());
                            intent.putExtras(bundle);
                            startActivity(intent);

                            finish();
                        }
                    }
                }
            }

            @Override
            public void handleError(Call<LoginResponseModel> call, Throwable t) {
                showLoginError(t != null ? t.getMessage() : null);
            }
        });
    }

    /**
     * A null or empty message becomes "Google login failed!". The toast is skipped when isBlank(msg)
     * is true. Exceptions from dismiss are swallowed.
     */
    public final void showLoginError(String msg) {
        if(!TextUtils.isEmpty(msg)){
            if(!StringsKt.isBlank(msg)) {
                Toast.makeText(TaskHuntApplication.appContext, msg, Toast.LENGTH_SHORT).show();
            }
        }else {
            msg = "Google login failed!";
            if(!StringsKt.isBlank(msg)) {
                Toast.makeText(TaskHuntApplication.appContext, msg, Toast.LENGTH_SHORT).show();
            }
        }

        try {
            progressDialog.dismiss();
        }catch (Exception ex) {}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 12 is handled here; other results are ignored.
        if (requestCode == 12) {
            //Getting the access data from received intent
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            /* The library's internals behind that call, as this file inlined them (kept for reference):
            e.e.a.d.c.a.d.b result;
            // With no data, the status is Status.k. A missing account keeps the returned status,
            // or Status.k if there is none. A present account always gets Status.i.
            if (data == null) {
                result = new e.e.a.d.c.a.d.b(null, Status.k);
            } else {
                Status status = data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signInAccount = data.getParcelableExtra("googleSignInAccount");
                if (signInAccount == null) {
                    result = new e.e.a.d.c.a.d.b(null, status == null ? Status.k : status);
                } else {
                    result = new e.e.a.d.c.a.d.b(signInAccount, Status.i);
                }
            }

            //Check if result is success
            GoogleSignInAccount account = result.f;
            // The task succeeds only when the status passes i() and an account exists.
            i_2<GoogleSignInAccount> task = result.e.i() && account != null
                    ? AppUtils.taskForResult(account)
                    : AppUtils.taskForException(AppUtils.apiExceptionFromStatus(result.e));
            */

            try {
                if (progressDialog != null) {
                    progressDialog.show();
                }
                // getResult throws the wrapped API exception for a failed task, which leads to the generic
                // message.
                loginWithGoogleAccount(task.getResult(ApiException.class));
            } catch (ApiException apiException) {
                //Here passing null as message because result is a failure
                showLoginError(null);
            }
        }
    }
}
