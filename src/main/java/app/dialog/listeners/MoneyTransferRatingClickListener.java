/*
 * Starts the in-app review sequence when the money transfer dialog's rating button is clicked. It
 * asks the activity's ReviewManager for review info and hands the resulting task to two listeners.
 * MoneyTransferReviewRequester launches the review on success, and InAppReviewFailureListener
 * reports a failed request.
 */
package app.dialog.listeners;

import android.view.View;

import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.review.ReviewManager;

public final class MoneyTransferRatingClickListener implements View.OnClickListener {

    public final MoneyTransferNotificationActivity activity;

    public MoneyTransferRatingClickListener(MoneyTransferNotificationActivity moneyTransferNotificationActivity) {
        activity=moneyTransferNotificationActivity;
    }


    @Override
    public final void onClick(View it) {
        MoneyTransferNotificationActivity notificationActivity=activity;
        ReviewManager presenter = notificationActivity.presenter;
        // With no ReviewManager on the activity, or no task returned, the click does nothing and
        // the dialog stays open.
        if (presenter != null) {

            Task<ReviewInfo> flow = presenter.requestReviewFlow();
            if (flow != null) {

                // The failure handler always finishes the activity. The requester continues only
                // when task.isSuccessful() is true.
                flow.addOnCompleteListener(new MoneyTransferReviewRequester(notificationActivity));
                flow.addOnFailureListener(TaskExecutors.MAIN_THREAD, new InAppReviewFailureListener(notificationActivity));
            }
        }

    }
}
