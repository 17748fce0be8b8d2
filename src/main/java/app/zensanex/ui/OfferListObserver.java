/*
 * Passes each observed Pair unchanged to the pendingShare live data of the activity's
 * ShareAndEarnState. That state is fetched through the activity's delegate field on every change.
 */
package app.zensanex.ui;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;

import app.landing.ShareAndEarnState;
import kotlin.Pair;

public final class OfferListObserver<T> implements Observer<T> {
    public final ShareAndEarnActivity shareActivity;

    @Override
    public void onChanged(T o) {
        Pair offers = (Pair) o;
        ((ShareAndEarnState) shareActivity.shareAndEarnState$delegate.getValue()).pendingShare.setValue(offers);
    }

    public OfferListObserver(ShareAndEarnActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
