/*
 * Kotlin Function0 that returns the fragment it was built with. MobileVerificationDialog passes
 * one to ViewModelStoreProvider as its owner producer.
 */
package app.share;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogFragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    public DialogFragmentProvider(Fragment fragment) {
        // 0 is the arity passed to the Kotlin Lambda base class.
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
