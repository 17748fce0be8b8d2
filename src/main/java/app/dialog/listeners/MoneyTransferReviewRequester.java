/*
 * Second step of the money transfer review sequence. Once review info is available, it launches
 * the review flow over the dialog activity. It attaches ReviewFailureListener and
 * ReviewSuccessListener to the launch task. Both listeners reach the activity only through this
 * requester's activity field.
 */
package app.dialog.listeners;

import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewManager;

public final class MoneyTransferReviewRequester implements OnCompleteListener<ReviewInfo> {

    /**
     * Public so the listeners built with this requester can read the activity and finish it.
     */
    public final MoneyTransferNotificationActivity activity;

    public MoneyTransferReviewRequester(MoneyTransferNotificationActivity moneyTransferNotificationActivity) {
    activity=moneyTransferNotificationActivity;

    }


    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // The result is read and cast to ReviewInfo only when task.isSuccessful() is true. Otherwise nothing
        // happens here and the dialog stays open.
        if (task.isSuccessful()) {
            // Read only after isSuccessful, since getResult on a failed task throws instead of
            // returning a value.
            ReviewInfo result = task.getResult();
            MoneyTransferNotificationActivity notificationActivity=activity;
            ReviewManager presenter = notificationActivity.presenter;
            if (presenter != null) {

                // The dialog activity is the host the review flow is launched over.
                Task<Void> flow = presenter.launchReviewFlow(notificationActivity, result);
                if (flow != null) {

                    flow.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ReviewFailureListener(this));
                    flow.addOnCompleteListener(new ReviewSuccessListener(this));
                }
            }
        }
    }

}
