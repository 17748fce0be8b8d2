/*
 * Shows or hides the share-and-earn progress bar to match each observed Boolean, passing the value
 * straight to AppUtils.setVisible.
 */
package app.zensanex.ui;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;

import app.common.AppUtils;

public final class ProgressObserver<T> implements Observer<T> {
    public final ShareAndEarnActivity shareActivity;

    @Override
    public void onChanged(T o) {
        // The value is cast to Boolean, so the live data this observes must carry Booleans; null
        // is passed on as is.
        Boolean visible = (Boolean) o;
        ProgressBar bar = (ProgressBar) shareActivity._$_findCachedViewById(R.id.progress_bar);
        AppUtils.setVisible(bar, visible);
    }

    public ProgressObserver(ShareAndEarnActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
