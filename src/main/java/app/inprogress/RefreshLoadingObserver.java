/*
 * Registered on loadingLiveData with the view lifecycle owner, so LiveData only calls it while the
 * view exists. It undoes the initial state set in onActivityCreated.
 */
package app.inprogress;

import android.view.View;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * On any loaded value, hides the spinner and reveals the refresh layout hidden in onActivityCreated.
 */
public final class RefreshLoadingObserver<T> implements Observer {

    public final InProgressFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        View root = this.fragment.requireView();
        Intrinsics.checkNotNullExpressionValue(root, "requireView()");
        View view = root.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(view, "requireView().progress_bar");
        AppUtils.hide((ProgressBar) view);
        View root2 = this.fragment.requireView();
        Intrinsics.checkNotNullExpressionValue(root2, "requireView()");
        View view2 = root2.findViewById(R.id.offer_swipe_refresh);
        Intrinsics.checkNotNullExpressionValue(view2, "requireView().offer_swipe_refresh");
        // Nothing in this package hides the refresh layout again after this, so it stays visible
        // for the rest of the view's life.
        AppUtils.show((SwipeRefreshLayout) view2);
    }

    public RefreshLoadingObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
