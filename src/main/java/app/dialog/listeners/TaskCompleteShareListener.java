/*
 * On click, offers the stored text through the system chooser to any app that accepts plain-text
 * sends, then closes the task-complete dialog.
 */
package app.dialog.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jallavex.taskhunt.dialogActivity.TaskCompleteNotificationActivity;

public final class TaskCompleteShareListener implements View.OnClickListener {
    /**
     * Text placed in EXTRA_TEXT of the send intent, taken from the constructor's firstValue.
     */
    public final String shareText;

    public final TaskCompleteNotificationActivity activity;

    public TaskCompleteShareListener(TaskCompleteNotificationActivity taskCompleteNotificationActivity, String firstValue) {
        activity=taskCompleteNotificationActivity;
        this.shareText=firstValue;

    }

    @Override
    public final void onClick(View it) {

        Context context = activity;
        String text = shareText;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the system list every matching app instead of picking one default
        // handler.
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share via");
        // The chooser starts in a new task, separate from the dialog that finishes below.
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooserIntent);
        } catch (Exception ignored) {
            // Nothing could handle the share; the dialog is closed anyway.
        }


        activity.finish();
    }

}
