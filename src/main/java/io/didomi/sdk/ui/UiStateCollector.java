/*
 * Dismisses a dialog fragment when the provider's preferences visibility flow delivers false.
 * startObserving starts a collection tied to the fragment and keeps the returned job, and
 * stopObserving cancels that job.
 */
package io.didomi.sdk.ui;

import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.utils.FragmentFlowCollector;

import kotlinx.coroutines.Job;

public final class UiStateCollector {
    private Job job;

    public final void startObserving(DialogFragment fragment, UiProvider uiProvider) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(uiProvider, "uiProvider");
        // Only the preferences flow is watched; changes to the notice flow never reach this
        // fragment.
        this.job = FragmentFlowCollector.Companion.collect(fragment, uiProvider.observePreferencesVisible(), new UiStateCollector.StateListener(fragment));
    }

    public final void stopObserving() {
        Job currentJob = this.job;
        // The job is null before the first startObserving, which makes this call a no-op.
        if (currentJob != null) {
            currentJob.cancel(null);
        }
    }

    private static final class StateListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        private final DialogFragment fragment;

        StateListener(DialogFragment fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object o) {
            handleState((Boolean) o);
            return Unit.INSTANCE;
        }

        public final void handleState(boolean state) {
            // Only false closes the fragment; true is ignored.
            if (!state) {
                this.fragment.dismiss();
            }
        }
    }
}
