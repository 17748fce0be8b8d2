/*
 * Reacts to a failed review-info request in the task-complete dialog. It shows the
 * inapp_rating_failed text as a long toast and finishes the activity.
 */
package app.dialog.listeners;

import android.content.Context;
import android.widget.Toast;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.text.StringsKt;

public final class TaskCompleteRatingFailureHandler implements OnFailureListener {
    /**
     * Dialog that made the request. It supplies the string and is closed afterwards.
     */
    public final TaskCompleteNotificationActivity activity;

    public TaskCompleteRatingFailureHandler(TaskCompleteNotificationActivity taskCompleteNotificationActivity) {
        activity=taskCompleteNotificationActivity;
    }

    @Override
    public final void onFailure(Exception it) {

        Context context;
        String toastMessage = activity.getString(R.string.inapp_rating_failed);
        // The toast appears only for a non-null message that isBlank rejects. The activity
        // finishes regardless.
        if (toastMessage != null && !StringsKt.isBlank(toastMessage)) {

            // The application context is used, so the toast is not bound to the activity finished
            // a few lines later.
            context = TaskHuntApplication.appContext;
            String message = toastMessage;
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        activity.finish();
    }

}
