/*
 * Kotlin Function0 that supplies a ViewModelStore. Each time it is invoked, it calls its owner
 * producer and reads that owner's store, so the lazy view model in MobileVerificationDialog is
 * scoped to whatever the producer returns.
 */
package app.share;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final Function0<Fragment> ownerProducer;

    @Override
    public final ViewModelStore invoke() {
        // The producer's Fragment is used as a ViewModelStoreOwner; Fragment.getViewModelStore
        // throws for a detached fragment, so this must run after attach.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.ownerProducer.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(Function0<Fragment> ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }
}
