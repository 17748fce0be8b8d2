/*
 * Handles a failed review launch in the money transfer dialog. It shows the rating_failed text as
 * a long toast, then finishes the activity. It reaches the activity through the requester that
 * created it rather than holding its own reference.
 */
package app.dialog.listeners;

import android.content.Context;
import android.widget.Toast;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.google.android.gms.tasks.OnFailureListener;
import kotlin.text.StringsKt;

public final class ReviewFailureListener implements OnFailureListener {
    /**
     * Requester that attached this listener; only its activity field is used.
     */
    public final MoneyTransferReviewRequester host;

    public ReviewFailureListener(MoneyTransferReviewRequester host) {
        this.host = host;
    }

    @Override
    public final void onFailure(Exception it) {
        Context context;
        String toastMessage = this.host.activity.getString(R.string.rating_failed);
        // The toast is skipped when the message is null or isBlank holds for it. The activity
        // finishes either way.
        if (toastMessage != null && !StringsKt.isBlank(toastMessage)) {

            context = TaskHuntApplication.appContext;
            String message = toastMessage;
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        
        this.host.activity.finish();
    }

}
