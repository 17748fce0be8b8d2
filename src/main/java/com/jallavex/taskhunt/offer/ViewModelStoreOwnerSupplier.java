/*
 * Resolves a ViewModelStore at invoke time according to index. Index 0 treats source as a Fragment
 * and returns its host activity's store. Indices 1 and 2 treat source as a Function0 and return
 * the store of the ViewModelStoreOwner it yields.
 */
package com.jallavex.taskhunt.offer;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreOwnerSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final int index;
    public final Object source;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore;
        int index = this.index;
        if(index != 0) {
            if(index != 1) {
                if(index != 2) {
                    throw (RuntimeException)null;
                }

                // The producer is called on every invoke, so the owner is looked up afresh each
                // time.
                viewModelStore = ((ViewModelStoreOwner)((Function0)this.source).invoke()).getViewModelStore();
                return viewModelStore;
            }

            viewModelStore = ((ViewModelStoreOwner)((Function0)this.source).invoke()).getViewModelStore();
        } else {
            // requireActivity throws IllegalStateException if the fragment is not attached yet.
            ComponentActivity activity = ((Fragment)this.source).requireActivity();
            viewModelStore = activity.getViewModelStore();
        }
        return viewModelStore;
    }

    public ViewModelStoreOwnerSupplier(int i, Object fragment) {
        super(0);
        this.index = i;
        this.source = fragment;
    }
}
