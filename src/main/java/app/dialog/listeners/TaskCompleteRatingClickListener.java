package app.dialog.listeners;

import android.view.View;

import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Starts the review flow from the task complete dialog.
 */
public final class TaskCompleteRatingClickListener implements View.OnClickListener {
    public final TaskCompleteNotificationActivity activity;

    public TaskCompleteRatingClickListener(TaskCompleteNotificationActivity taskCompleteNotificationActivity) {
        activity=taskCompleteNotificationActivity;

    }

    @Override
    public final void onClick(View it) {
        TaskCompleteNotificationActivity notificationActivity=activity;
        e.e.a.f.a.f.c presenter = notificationActivity.presenter;
        // A null presenter or flow makes the click do nothing, so the dialog stays open.
        if (presenter != null) {

            e.e.a.f.a.h.r<ReviewInfo> flow = presenter.b();
            if (flow != null) {

                // The failure handler always finishes the activity. The requester continues only
                // when task.g() is true.
                flow.b((e.e.a.f.a.h.a) (new TaskCompleteReviewRequester(notificationActivity)));
                flow.c(e.e.a.f.a.h.e_2.a, (e.e.a.f.a.h.b) (new TaskCompleteRatingFailureHandler(notificationActivity)));
            }
        }

    }


}
