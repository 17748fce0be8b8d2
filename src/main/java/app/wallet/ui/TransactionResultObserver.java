/*
 * Takes the second element of an observed Pair as home data and saves it through the success
 * screen's view model.
 */
package app.wallet.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.models.HomeDataModel;
import com.jallavex.taskhunt.wallet.TransactionSuccessfulActivity;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class TransactionResultObserver<T> implements Observer<T> {
    public final TransactionSuccessfulActivity activity;

    @Override
    public void onChanged(T o) {
        // Only the second element is read; the first is ignored.
        HomeDataModel dataModel = (HomeDataModel) ((Pair) o).getSecond();
        // A null model saves nothing and instead shows a short "Something Went Wrong!" toast on
        // the application context.
        if (dataModel != null) {
            activity.getViewModel().saveHomeData(dataModel);
        } else if (!StringsKt.isBlank("Something Went Wrong!")) {
            Toast.makeText(TaskHuntApplication.appContext, "Something Went Wrong!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public TransactionResultObserver(TransactionSuccessfulActivity activity) {
        this.activity = activity;
    }
}
