package app.inprogress;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jallavex.taskhunt.R;

import j.q.q;

import l.q.b.g;

/**
 * Stops the pull-to-refresh indicator whenever refreshFinished emits, whatever the value.
 */
public final class RefreshStopObserver<T> implements q {

    public final InProgressFragment fragment;

    @Override
    public final void a(Object obj) {
        Boolean bool = (Boolean) obj;
        View root = this.fragment.t0();
        g.d(root, "requireView()");
        View view = root.findViewById(R.id.offer_swipe_refresh);
        g.d(view, "requireView().offer_swipe_refresh");
        ((SwipeRefreshLayout) view).setRefreshing(false);
    }

    public RefreshStopObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
