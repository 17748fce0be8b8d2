/*
 * Receives the home-data result as a pair. When its second element holds a model, it hands the
 * model to the activity's view model to store; otherwise it shows a "Something Went Wrong!" toast.
 */
package app.landing;

import android.widget.Toast;

import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.models.HomeDataModel;

import androidx.lifecycle.Observer;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class HomeDataObserver<T> implements Observer {

    public final LandingActivity activity;

    public HomeDataObserver(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {

        // The model is the second element of the incoming pair.
        Pair result = (Pair) o;
        HomeDataModel data = (HomeDataModel) result.getSecond();

        if (data != null) {
            activity.getViewModel().saveHomeData(data);
        } else {
            String msg = "Something Went Wrong!";
            // The message is a fixed non-blank literal, so the toast is always shown on failure.
            if (!StringsKt.isBlank(msg)) {
                Toast.makeText(TaskHuntApplication.appContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
