/*
 * Runs when the money transfer review launch task completes. It shows the rating_successful text
 * as a long toast and finishes the activity. The task itself is not inspected, so the same steps
 * run for any completion.
 */
package app.dialog.listeners;

import android.content.Context;
import android.widget.Toast;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import kotlin.text.StringsKt;

public final class ReviewSuccessListener implements OnCompleteListener<Void> {
    /**
     * Requester whose activity field supplies the string and is finished.
     */
    public final MoneyTransferReviewRequester host;

    public ReviewSuccessListener(MoneyTransferReviewRequester host) {
        this.host = host;
    }

    @Override
    public final void onComplete(Task<Void> it) {
        Context context;
        String toastMessage = this.host.activity.getString(R.string.rating_successful);
        // The toast is skipped when the message is null or isBlank holds for it. Finish always
        // runs.
        if (toastMessage != null && !StringsKt.isBlank(toastMessage)) {

            context = TaskHuntApplication.appContext;
            String message = toastMessage;
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }

        this.host.activity.finish();
    }

}
