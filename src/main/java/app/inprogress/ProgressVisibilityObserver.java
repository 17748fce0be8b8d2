package app.inprogress;

import android.view.View;
import android.widget.ProgressBar;

import app.common.AppUtils;

import com.jallavex.taskhunt.R;

import j.q.q;

import l.q.b.g;

/**
 * Sets the spinner's visibility from each loading value.
 */
public final class ProgressVisibilityObserver<T> implements q {

    public final InProgressFragment fragment;

    @Override
    public final void a(Object obj) {
        Boolean bool = (Boolean) obj;
        View root = this.fragment.t0();
        g.d(root, "requireView()");
        View view = root.findViewById(R.id.progress_bar);
        g.d(view, "requireView().progress_bar");
        g.d(bool, "it");
        AppUtils.setVisible((ProgressBar) view, bool);
    }

    public ProgressVisibilityObserver(InProgressFragment inProgressFragment) {
        this.fragment = inProgressFragment;
    }
}
