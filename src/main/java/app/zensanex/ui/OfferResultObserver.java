/*
 * Hands each observed Pair to the share-and-earn activity's paged view model through
 * handleResponse. All handling of the result happens there; the observer only casts and forwards
 * it.
 */
package app.zensanex.ui;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.share_earn.ShareAndEarnActivity;

import app.common.base.PagedViewModel;
import kotlin.Pair;

public final class OfferResultObserver<T> implements Observer<T> {
    public final ShareAndEarnActivity shareActivity;

    @Override
    public void onChanged(T o) {
        Pair result = (Pair) o;
        PagedViewModel viewModel = shareActivity.getViewModel();
        viewModel.handleResponse(result);
    }

    public OfferResultObserver(ShareAndEarnActivity shareActivity) {
        this.shareActivity = shareActivity;
    }
}
