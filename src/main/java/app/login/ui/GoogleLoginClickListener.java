package app.login.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.login.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import kotlin.text.StringsKt;

/**
 * Starts Google sign-in for a result with request code 12, but only when checkInternet(true)
 * passes and the disclaimer box is ticked.
 */
public final class GoogleLoginClickListener implements View.OnClickListener {
    public final LoginActivity loginActivity;

    public GoogleLoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity this_ = this.loginActivity;
        if (this_.checkInternet(true)) {
            if (this_.disclaimerCheckBox.isChecked()) {
                GoogleSignInClient client = this_.googleSignInClient;
                Intent signInIntent = client.getSignInIntent();
                /* The library's internals behind getSignInIntent(), as this file inlined them (kept for reference):
                Context context = client.a_4;
                Intent signInIntent;
                // Picks the sign-in intent for the client's implementation type
                switch (e.e.a.d.c.a.d.h.a_4[client.c() - 1]) {
                    // Case 1 and the default build the same base intent as case 2 and only
                    // override its action afterwards.
                    case 1: {
                        GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                        e.e.a.d.c.a.d.c.h.a.a("getFallbackSignInIntent()");
                        signInIntent = e.e.a.d.c.a.d.c.h.a(context, options);
                        signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        signInIntent = e.e.a.d.c.a.d.c.h.a(context, (GoogleSignInOptions) client.c);
                        break;
                    default: {
                        GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                        e.e.a.d.c.a.d.c.h.a.a("getNoImplementationSignInIntent()");
                        signInIntent = e.e.a.d.c.a.d.c.h.a(context, options);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }
                */
                // Request code 12 is how onActivityResult tells this sign-in result apart from
                // others.
                this_.startActivityForResult(signInIntent, 12);
            } else {
                String message = this_.getString(R.string.check_conditions);
                // A null message, or one the string check rejects, shows no toast.
                if (message != null && !StringsKt.isBlank(message)) {
                    Toast.makeText(TaskHuntApplication.appContext, message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
