/*
 * Mirrors loadingMoreLiveData onto the progress_bar's visibility: true shows it and false hides
 * it. The same bar is also shown or hidden by NoDataObserver, FirstOfferObserver and
 * RefreshLoadingObserver, so the latest of these calls decides what is seen.
 */
package app.inprogress;

import android.view.View;
import android.widget.ProgressBar;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressVisibilityObserver<T> implements Observer {

    public final InProgressFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        View root = this.fragment.requireView();
        Intrinsics.checkNotNullExpressionValue(root, "requireView()");
        View view = root.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(view, "requireView().progress_bar");
        // A null value fails here and leaves the bar as it was.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        AppUtils.setVisible((ProgressBar) view, bool);
    }

    public ProgressVisibilityObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
