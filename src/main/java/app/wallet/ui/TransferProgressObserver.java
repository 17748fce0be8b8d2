/*
 * Shows or hides the in-progress banner on the transaction screen from an observed Triple whose
 * first element is a Boolean flag.
 */
package app.wallet.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.wallet.TransactionSuccessfulActivity;

import java.util.Arrays;

import app.common.AppUtils;
import kotlin.Triple;

public final class TransferProgressObserver<T> implements Observer<T> {
    public final TransactionSuccessfulActivity activity;

    @Override
    public void onChanged(T o) {
        Triple triple = (Triple) o;
        Boolean first = (Boolean) triple.getFirst();
        // A FALSE flag is mapped to null, so only TRUE leads to the banner being shown.
        Boolean check = !first ? null : first;

        if (check != null) {
            LinearLayout layout = (LinearLayout) activity._$_findCachedViewById(R.id.ll_request_in_progress);
            AppUtils.show(layout);
            TextView view = (TextView) activity._$_findCachedViewById(R.id.tv_desc);
            // The Triple's second and third elements fill the format arguments of the in-progress
            // string resource. The resulting text is then set on the description view.
            String string = activity.getString(R.string.transfer_req_in_progress, triple.getSecond(), triple.getThird());
            view.setText(String.format(string, Arrays.copyOf(new Object[0], 0)));
        } else {
            LinearLayout layout = (LinearLayout) activity._$_findCachedViewById(R.id.ll_request_in_progress);
            AppUtils.hide(layout);
        }
    }

    public TransferProgressObserver(TransactionSuccessfulActivity activity) {
        this.activity = activity;
    }
}
