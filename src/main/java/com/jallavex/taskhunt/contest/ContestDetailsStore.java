/*
 * Function0 that ViewModelLazy calls to get the ViewModelStore holding the contest details view
 * model, tying that model to the given activity.
 */
package com.jallavex.taskhunt.contest;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's ViewModelStore.
 */
public final class ContestDetailsStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    @Override
    public final ViewModelStore invoke() {
        // The store is read when invoke runs, not in the constructor, so it is fetched only once
        // ViewModelLazy resolves.
        ViewModelStore store = this.activity.getViewModelStore();
        return store;
    }

    public ContestDetailsStore(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
