/*
 * Second step of the task-complete review sequence. With review info in hand, it launches the
 * review flow over the dialog activity. It attaches TaskCompleteReviewFailureListener and
 * TaskCompleteReviewSuccessListener to the launch task. Those two reach the activity only through
 * this requester's public activity field.
 */
package app.dialog.listeners;

import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewManager;

public final class TaskCompleteReviewRequester implements OnCompleteListener<ReviewInfo> {

    public final TaskCompleteNotificationActivity activity;

    public TaskCompleteReviewRequester(TaskCompleteNotificationActivity taskCompleteNotificationActivity) {
        activity=taskCompleteNotificationActivity;

    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // The result is read and cast to ReviewInfo only when task.isSuccessful() is true. Otherwise nothing
        // happens here and the dialog stays open.
        if (task.isSuccessful()) {
            // Read only after isSuccessful, since getResult on a failed task throws instead of
            // returning a value.
            ReviewInfo result = task.getResult();
            TaskCompleteNotificationActivity notificationActivity=activity;
            ReviewManager presenter = notificationActivity.presenter;
            if (presenter != null) {

                // The dialog activity is the host the review is shown over.
                Task<Void> flow = presenter.launchReviewFlow(notificationActivity, result);
                if (flow != null) {

                    flow.addOnFailureListener(TaskExecutors.MAIN_THREAD, new TaskCompleteReviewFailureListener(this));
                    flow.addOnCompleteListener(new TaskCompleteReviewSuccessListener(this));
                }
            }
        }
    }

}
