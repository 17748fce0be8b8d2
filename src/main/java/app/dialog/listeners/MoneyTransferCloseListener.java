/*
 * Click handler that finishes the money transfer dialog activity it was built with. The clicked
 * view is ignored.
 */
package app.dialog.listeners;

import android.view.View;

import com.jallavex.taskhunt.dialogActivity.MoneyTransferNotificationActivity;

public final class MoneyTransferCloseListener implements View.OnClickListener {

    /**
     * The only state, set once in the constructor.
     */
    public final MoneyTransferNotificationActivity activity;

    public MoneyTransferCloseListener(MoneyTransferNotificationActivity moneyTransferNotificationActivity) {
    activity=moneyTransferNotificationActivity;

    }

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

}
