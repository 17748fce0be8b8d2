/*
 * Hands back the object given at construction, cast to Fragment, when invoke runs with index 0 or
 * 1; both indices return the same source.
 */
package com.jallavex.taskhunt.offer;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentSupplier extends Lambda<Fragment> implements Function0<Fragment> {
    public final int index;
    public final Object source;

    @Override
    public final Fragment invoke() {
        Fragment fragment;
        int index = this.index;
        if(index != 0) {
            if(index != 1) {
                throw (RuntimeException)null;
            }

            fragment = (Fragment)this.source;
        } else fragment = (Fragment)this.source;
        return fragment;
    }

    /**
     * The second argument must be a Fragment, otherwise the cast in invoke throws
     * ClassCastException.
     */
    public FragmentSupplier(int i, Object fragment) {
        super(0);
        this.index = i;
        this.source = fragment;
    }
}
