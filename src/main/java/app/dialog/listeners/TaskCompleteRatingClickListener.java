/*
 * Starts the in-app review sequence from the task-complete dialog's rating button. It requests
 * review info from the activity's ReviewManager and attaches two listeners.
 * TaskCompleteReviewRequester launches the review once the info arrives, and
 * TaskCompleteRatingFailureHandler reports a failed request and closes the dialog.
 */
package app.dialog.listeners;

import android.view.View;

import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewManager;

public final class TaskCompleteRatingClickListener implements View.OnClickListener {
    public final TaskCompleteNotificationActivity activity;

    public TaskCompleteRatingClickListener(TaskCompleteNotificationActivity taskCompleteNotificationActivity) {
        activity=taskCompleteNotificationActivity;

    }

    @Override
    public final void onClick(View it) {
        TaskCompleteNotificationActivity notificationActivity=activity;
        ReviewManager presenter = notificationActivity.presenter;
        // No ReviewManager, or no returned task, means the click has no effect and the dialog
        // stays open.
        if (presenter != null) {

            Task<ReviewInfo> flow = presenter.requestReviewFlow();
            if (flow != null) {

                // The failure handler always finishes the activity. The requester continues only
                // when task.isSuccessful() is true.
                flow.addOnCompleteListener(new TaskCompleteReviewRequester(notificationActivity));
                flow.addOnFailureListener(TaskExecutors.MAIN_THREAD, new TaskCompleteRatingFailureHandler(notificationActivity));
            }
        }

    }


}
