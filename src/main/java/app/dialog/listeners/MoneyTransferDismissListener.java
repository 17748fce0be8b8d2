/*
 * Click handler that finishes the money transfer dialog activity given at construction, whatever
 * view was clicked. It behaves like the close listener.
 */
package app.dialog.listeners;

import android.view.View;

import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;

public final class MoneyTransferDismissListener implements View.OnClickListener {

    public final MoneyTransferNotificationActivity activity;

    public MoneyTransferDismissListener(MoneyTransferNotificationActivity moneyTransferNotificationActivity) {
    activity=moneyTransferNotificationActivity;

    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

}
