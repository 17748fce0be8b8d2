/*
 * Handles a failed review-info request from the money transfer dialog. It shows the
 * inapp_rating_failed text as a long toast, then closes the activity.
 */
package app.dialog.listeners;

import android.content.Context;
import android.widget.Toast;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.text.StringsKt;

public final class InAppReviewFailureListener implements OnFailureListener {

    /**
     * Dialog that started the request. It supplies the string resource and is finished on failure.
     */
    public final MoneyTransferNotificationActivity activity;

    public InAppReviewFailureListener(MoneyTransferNotificationActivity moneyTransferNotificationActivity) {
    activity=moneyTransferNotificationActivity;
    }

    @Override
    public final void onFailure(Exception it) {

        String toastMessage = this.activity.getString(R.string.inapp_rating_failed);
        // The toast appears only for a non-null message that isBlank rejects. The activity
        // finishes regardless.
        if (toastMessage != null && !StringsKt.isBlank(toastMessage)) {

            // Application context, so the toast does not depend on the activity that is finished
            // just below.
            Context context = TaskHuntApplication.appContext;
            String message = toastMessage;
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        this.activity.finish();
    }



}
