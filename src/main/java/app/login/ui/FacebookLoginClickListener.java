/*
 * Click handler for the Facebook button on LoginActivity. It does nothing unless
 * checkInternet(true) passes. It then opens FacebookActivity if the disclaimer box is checked,
 * otherwise it toasts the check_conditions text.
 */
package app.login.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.login.FacebookActivity;
import com.jallavex.taskhunt.login.LoginActivity;

import kotlin.text.StringsKt;

public final class FacebookLoginClickListener implements View.OnClickListener {
    public final LoginActivity loginActivity;

    public FacebookLoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public final void onClick(View v) {
        LoginActivity this_ = loginActivity;
        if (this_.checkInternet(true)) {
            if (this_.disclaimerCheckBox.isChecked()) {
                this_.startActivity(new Intent(this_, FacebookActivity.class));
            } else {
                String message = this_.getString(R.string.check_conditions);
                // A missing or blank resource string shows no toast rather than an empty one.
                if (message != null && !StringsKt.isBlank(message)) {
                    Toast.makeText(TaskHuntApplication.appContext, message, Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
