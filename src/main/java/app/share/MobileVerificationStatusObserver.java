/*
 * Shows a short Toast for each StatusMessageModel that arrives. The model's message is used when
 * present; when the model or its message is null, the something_went_wrong string is used instead.
 */
package app.share;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.StatusMessageModel;

import kotlin.text.StringsKt;

public final class MobileVerificationStatusObserver<T> implements Observer<T> {
    public final MobileVerificationDialog dialogFragment;

    public MobileVerificationStatusObserver(MobileVerificationDialog dialog) {
        dialogFragment = dialog;
    }

    @Override
    public final void onChanged(T t) {
        StatusMessageModel model = (StatusMessageModel) t;
        String message;

        if ((model != null ? model.getMessage() : null) != null) {
            message = model.getMessage();
        } else {
            // Fragment.getString throws if the dialog is no longer attached to a context.
            message = dialogFragment.getString(R.string.something_went_wrong);
        }
        boolean isBlank;
        if (message != null && !StringsKt.isBlank(message)) {
            isBlank = false;
        } else {
            isBlank = true;
        }
        // An empty or whitespace-only message such as "  " shows no Toast; the fallback string
        // replaces only a null message, not a blank one.
        if (isBlank) {
            return;
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(TaskHuntApplication.appContext, message, 0).show();
    }
}
