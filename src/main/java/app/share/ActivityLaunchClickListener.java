/*
 * Click listener that calls AppUtils.launchApp with the Context it was built with on every tap;
 * the clicked view is not used.
 */
package app.share;

import android.content.Context;
import android.view.View;

import app.common.AppUtils;

public final class ActivityLaunchClickListener implements View.OnClickListener {
    public final Context context;

    public ActivityLaunchClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.launchApp(context);
    }
}
