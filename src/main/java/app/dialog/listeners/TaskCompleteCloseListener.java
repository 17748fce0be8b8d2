/*
 * Click handler that finishes the task-complete dialog activity stored at construction. The
 * clicked view is not used.
 */
package app.dialog.listeners;

import android.view.View;

import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;

public final class TaskCompleteCloseListener implements View.OnClickListener {
    /**
     * The only state, assigned once in the constructor.
     */
    public final TaskCompleteNotificationActivity activity;

    public TaskCompleteCloseListener(TaskCompleteNotificationActivity taskCompleteNotificationActivity) {
        activity=taskCompleteNotificationActivity;
    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

}
