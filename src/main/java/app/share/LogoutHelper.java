package app.share;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;

import com.jallavex.taskhunt.login.LoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import app.common.AppUtils;
import app.preferences.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

public final class LogoutHelper {
    /**
     * Acts only when a non-blank token is stored. Otherwise nothing happens and the activity stays
     * open.
     */
    public static final void logout(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!AppUtils.isNullOrBlank(PreferenceStore.getAppStore().preferences.getString("token", ""))) {
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN;
            new HashSet<>();
            new HashMap<>();
            Objects.requireNonNull(googleSignInOptions, "null reference");
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(googleSignInOptions).requestEmail().build();
            GoogleSignIn.getClient(activity, options).signOut();
            /* The library's internals behind those two calls, as this file inlined them (kept for reference):
            // Builds a new GoogleSignInOptions from the preset's fields. The scope set is copied,
            // so adding or removing scopes leaves the preset's collection untouched.
            HashSet scopes = new HashSet<>(googleSignInOptions.f);
            boolean serverAuthCodeRequested = googleSignInOptions.i;
            boolean forceCodeForRefreshToken = googleSignInOptions.j;
            boolean idTokenRequested = googleSignInOptions.h;
            String serverClientId = googleSignInOptions.k;
            Account account = googleSignInOptions.g;
            String hostedDomain = googleSignInOptions.l;
            Map<Integer, e.e.a.d.c.a.d.c.a> extensions = GoogleSignInOptions.q(googleSignInOptions.m);
            String logSessionId = googleSignInOptions.n;
            scopes.add(GoogleSignInOptions.p);
            if (scopes.contains(GoogleSignInOptions.s)) {
                Scope redundantScope = GoogleSignInOptions.r;
                if (scopes.contains(redundantScope)) {
                    scopes.remove(redundantScope);
                }
            }
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(GoogleSignInOptions.q);
            }
            GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
            new e.e.a.d.c.a.d.a(activity, options).b();
            */
            // Clears every stored preference, not just the token, before LoginActivity starts.
            PreferenceStore.getAppStore().preferences.edit().clear().apply();
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.addFlags(67108864);
            intent.addFlags(32768);
            intent.addFlags(268435456);
            // The extra marks this LoginActivity start as coming from logout. The three flags are
            // added before the start.
            intent.putExtra("logout", "logout");
            activity.startActivity(intent);
            // The calling activity is finished only after LoginActivity has been started.
            activity.finish();
        }
    }
}
