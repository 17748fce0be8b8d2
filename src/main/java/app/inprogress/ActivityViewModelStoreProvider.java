package app.inprogress;

import androidx.activity.ComponentActivity;

import j.q.a0;

import l.q.b.g;

/**
 * Resolves the activity on each call rather than at construction, because the fragment has no
 * activity yet when this is built.
 */
public final class ActivityViewModelStoreProvider extends l.q.b.h implements l.q.a.a<a0> {

    public final j.n.c.m_2 fragment;

    @Override
    public final a0 a() {
        ComponentActivity activity = fragment.r0();
        g.d(activity, "requireActivity()");
        return activity.m();
    }

    public ActivityViewModelStoreProvider(j.n.c.m_2 fragment) {
        super(0);
        this.fragment = fragment;
    }
}
