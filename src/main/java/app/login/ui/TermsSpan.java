/*
 * A clickable span on LoginActivity's text that opens the terms of use page through
 * AppUtils.openUrl when tapped.
 */
package app.login.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.jallavex.taskhunt.login.LoginActivity;

import app.common.AppUtils;

public class TermsSpan extends ClickableSpan {
    public final LoginActivity loginActivity;

    public TermsSpan(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openUrl(loginActivity,"https://docs.service.example/terms-of-usage/");
    }
}
