/*
 * Shows or hides the offer wall fragment's progress_bar from a Boolean LiveData, looking the bar
 * up again on every emission.
 */
package app.offerwall;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.jallavex.taskhunt.R;
import com.jallavex.taskhunt.offer.OfferWallFragment;

import app.common.AppUtils;

public final class LoadingMoreObserver<T> implements Observer<T> {
    public final OfferWallFragment fragment;

    public LoadingMoreObserver(OfferWallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Progress bar visibility follows the emitted Boolean. A value of another type fails the cast
     * with ClassCastException.
     */
    @Override
    public final void onChanged(T t) {
        // requireView throws IllegalStateException if the fragment has no view at this point.
        ProgressBar progressBar = fragment.requireView().findViewById(R.id.progress_bar);
        Boolean it = (Boolean) t;
        // Null hides the bar, because setVisible shows it only on true.
        AppUtils.setVisible(progressBar, it);
    }
}
