/*
 * Toggles the no-data text on the share-and-earn screen from an observed Boolean. The value is
 * handed to AppUtils.setVisible unchanged, including null.
 */
package app.zensanex.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;

import app.common.AppUtils;

public final class EmptyViewObserver<T> implements Observer<T> {
    public final ShareAndEarnActivity shareActivity;

    @Override
    public void onChanged(T o) {
        // The value is cast to Boolean, so the observed live data must carry Booleans.
        Boolean visible = (Boolean) o;
        TextView view = (TextView) shareActivity._$_findCachedViewById(R.id.tv_no_data);
        AppUtils.setVisible(view, visible);
    }

    public EmptyViewObserver(ShareAndEarnActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
