/*
 * Function0 that ViewModelLazy calls on first access to get the activity's default factory for
 * ContestViewModel.
 */
package com.jallavex.taskhunt.contest;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContestResultsFactory extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    /**
     * Keeps the activity so that its factory is read only when invoke runs.
     */
    public ContestResultsFactory(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
