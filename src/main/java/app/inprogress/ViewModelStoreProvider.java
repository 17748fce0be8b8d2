/*
 * Returns a ViewModelStore chosen by kind, so one class serves as the store producer for both
 * fragment-scoped and activity-scoped view models in InProgressFragment. The target must be a
 * Fragment for kind 0 and a Function0 that yields a ViewModelStoreOwner for kind 1. A target of
 * another type throws ClassCastException, but only when invoke runs.
 */
package app.inprogress;

import androidx.activity.ComponentActivity;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {

    /**
     * This is read only inside invoke, where it picks the branch.
     */
    public final int kind;
    /**
     * This is a Fragment or an owner-producing function, depending on kind.
     */
    public final Object target;

    // kind 0: store of the fragment's activity; kind 1: store of the produced owner
    @Override
    public final ViewModelStore invoke() {
        int kind = this.kind;
        Object obj = this.target;
        ViewModelStoreOwner storeOwner;
        switch (kind) {
            case 0:
                Fragment fragment = (Fragment) obj;
                // This requires the fragment to be attached, or requireActivity throws.
                ComponentActivity activity = fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                ViewModelStore store = activity.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            case 1:
                Function0 ownerProducer = (Function0) obj;
                // InProgressFragment passes a FragmentOwnerProvider here, so this yields the
                // fragment itself.
                storeOwner = (ViewModelStoreOwner) ownerProducer.invoke();
                ViewModelStore ownerStore = storeOwner.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(ownerStore, "ownerProducer().viewModelStore");
                return ownerStore;
            default:
                // Any other kind throws NullPointerException, because throwing null does.
                throw null;
        }
    }

    public ViewModelStoreProvider(int kind, Object obj) {
        super(0);
        this.kind = kind;
        this.target = obj;
    }
}
