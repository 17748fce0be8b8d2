/*
 * On click, passes the activity and both stored strings to the share helper, then closes the
 * task-complete dialog.
 */
package app.dialog.listeners;

import android.view.View;

import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;

import app.share.WhatsAppShare;

public final class TaskCompleteLinkListener implements View.OnClickListener {
    /**
     * Passed unchanged, with secondValue, as the second and third arguments of the share call.
     */
    public final String firstValue;
    public final String secondValue;

    public final TaskCompleteNotificationActivity activity;

    public TaskCompleteLinkListener(TaskCompleteNotificationActivity taskCompleteNotificationActivity, String firstValue, String secondValue) {
        activity=taskCompleteNotificationActivity;
        this.firstValue=firstValue;
        this.secondValue=secondValue;
    }


    @Override
    public final void onClick(View it) {

        WhatsAppShare.INSTANCE.shareFacebookLink(activity, firstValue, secondValue);
        // Runs right after the share call returns, so the dialog closes whatever that call did.
        activity.finish();
    }

}
