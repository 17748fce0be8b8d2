/*
 * A clickable span on LoginActivity's text that opens the privacy policy page through
 * AppUtils.openUrl when tapped.
 */
package app.login.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.jallavex.taskhunt.login.LoginActivity;

import app.common.AppUtils;

public class PrivacySpan extends ClickableSpan {
    public final LoginActivity loginActivity;

    public PrivacySpan(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openUrl(loginActivity,"https://docs.service.example/privacy-policy/");
    }

}
