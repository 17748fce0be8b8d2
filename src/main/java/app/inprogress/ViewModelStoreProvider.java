package app.inprogress;

import androidx.activity.ComponentActivity;

import j.q.e0;
import j.q.f0;

import l.q.b.g;

/**
 * Supplies a view model store chosen by kind. target must match the kind: a fragment for 0, an
 * owner producer for 1.
 */
public final class ViewModelStoreProvider extends l.q.b.h implements l.q.a.a<e0> {

    public final int kind;
    public final Object target;

    // kind 0: store of the fragment's activity; kind 1: store of the produced owner
    @Override
    public final e0 a() {
        int kind = this.kind;
        Object obj = this.target;
        f0 storeOwner;
        switch (kind) {
            case 0:
                j.n.c.m_2 fragment = (j.n.c.m_2) obj;
                ComponentActivity activity = fragment.r0();
                g.d(activity, "requireActivity()");
                e0 store = activity.i();
                g.d(store, "requireActivity().viewModelStore");
                return store;
            case 1:
                l.q.a.a ownerProducer = (l.q.a.a) obj;
                // The producer runs on every call, so the owner is resolved fresh each time.
                storeOwner = (f0) ownerProducer.a();
                e0 ownerStore = storeOwner.i();
                g.d(ownerStore, "ownerProducer().viewModelStore");
                return ownerStore;
            default:
                // Any other kind throws a NullPointerException, since throw null raises one.
                throw null;
        }
    }

    public ViewModelStoreProvider(int kind, Object obj) {
        super(0);
        this.kind = kind;
        this.target = obj;
    }
}
