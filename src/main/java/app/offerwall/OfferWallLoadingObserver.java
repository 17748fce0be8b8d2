/*
 * On every emitted loading value, hides the progress bar and shows the swipe-refresh container in
 * the fragment's view. The Boolean is cast, but its value does not change which views are shown.
 */
package app.offerwall;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.offer.OfferWallFragment;

import app.common.AppUtils;

public final class OfferWallLoadingObserver<T> implements Observer<T> {
    public final OfferWallFragment fragment;

    public OfferWallLoadingObserver(OfferWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(T t) {
        Boolean isLoading = (Boolean) t;
        // requireView throws if the fragment has no view at the time of the change.
        AppUtils.hide(fragment.requireView().findViewById(R.id.progress_bar));
        AppUtils.show(fragment.requireView().findViewById(R.id.offer_swipe_refresh));
    }
}
