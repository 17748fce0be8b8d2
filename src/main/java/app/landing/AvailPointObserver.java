/*
 * Handles the available-point text the same way as the offer text: a non-blank string is written
 * into its drawer view and the view shown, while a blank one hides the view without clearing its
 * previous text.
 */
package app.landing;

import android.widget.TextView;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.landing.LandingActivity;

import app.common.AppUtils;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AvailPointObserver<T> implements Observer {

    public final LandingActivity activity;

    public AvailPointObserver(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        // A null value throws at toString, so the observed source must emit strings.
        String availPoint = (String) o;
        String text = availPoint.toString();

        // Only the isBlank test turns the text into null here; unlike the offer observer, there
        // is no separate empty-string check.
        if (StringsKt.isBlank(text)) {
            text = null;
        }

        // For example "120" is shown as given, while "" counts as blank and hides the view, so the
        // single check also covers empty text.
        if (text != null) {
            TextView navAvailPointInfo = (TextView) activity.findCachedView(R.id.nav_avail_point_info);
            Intrinsics.checkNotNullExpressionValue(navAvailPointInfo, "nav_avail_point_info");
            navAvailPointInfo.setText(text);

            TextView navAvailPointInfo2 = (TextView) activity.findCachedView(R.id.nav_avail_point_info);
            Intrinsics.checkNotNullExpressionValue(navAvailPointInfo2, "nav_avail_point_info");
            AppUtils.show(navAvailPointInfo2);
        } else {
            TextView navAvailPointInfo = (TextView) activity.findCachedView(R.id.nav_avail_point_info);
            Intrinsics.checkNotNullExpressionValue(navAvailPointInfo, "nav_avail_point_info");
            AppUtils.hide(navAvailPointInfo);
        }
    }
}
