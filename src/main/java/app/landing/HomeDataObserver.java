package app.landing;

import android.widget.Toast;

import com.jallavex.taskhunt.common.TaskHuntApplication;
import com.jallavex.taskhunt.landing.LandingActivity;
import com.jallavex.taskhunt.models.HomeDataModel;

import j.q.q;

/**
 * A non-null model is passed to the view model to be saved; a null one only shows a short toast,
 * and nothing is stored.
 */
public final class HomeDataObserver<T> implements q {

    public final LandingActivity activity;

    public HomeDataObserver(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {

        // The model is read from field f of the incoming result.
        l.f result = (l.f) o;
        HomeDataModel data = (HomeDataModel) result.f;

        if (data != null) {
            activity.getViewModel().saveHomeData(data);
        } else {
            String msg = "Something Went Wrong!";
            if (!l.v.e_2.l(msg)) {
                Toast.makeText(TaskHuntApplication.instance, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
