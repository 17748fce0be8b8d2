package app.dialog.listeners;

import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;
import com.google.android.play.core.review.ReviewInfo;

/**
 * Receives the ReviewInfo task from MoneyTransferRatingClickListener and passes its result on to
 * the presenter.
 */
public final class MoneyTransferReviewRequester<ResultT> implements e.e.a.f.a.h.a<ReviewInfo> {

    public final MoneyTransferNotificationActivity activity;

    public MoneyTransferReviewRequester(MoneyTransferNotificationActivity moneyTransferNotificationActivity) {
    activity=moneyTransferNotificationActivity;

    }


    @Override
    public final void a(e.e.a.f.a.h.r<ReviewInfo> task) {
        // The result is read and cast to ReviewInfo only when task.g() is true. Otherwise nothing
        // happens here and the dialog stays open.
        if (task.g()) {
            Object result = task.f();
            MoneyTransferNotificationActivity notificationActivity=activity;
            e.e.a.f.a.f.c presenter = notificationActivity.presenter;
            if (presenter != null) {

                e.e.a.f.a.h.r<Void> flow = presenter.a(notificationActivity, (ReviewInfo) result);
                if (flow != null) {

                    // Both listeners finish the activity. If presenter or flow is null, neither is
                    // registered.
                    flow.c(e.e.a.f.a.h.e_2.a, (e.e.a.f.a.h.b) (new ReviewFailureListener(this)));
                    flow.b((e.e.a.f.a.h.a) (new ReviewSuccessListener(this)));
                }
            }
        }
    }

}
