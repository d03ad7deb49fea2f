package io.didomi.sdk.ui;

import i.r;
import i.x.c.k_2;

import io.didomi.sdk.utils.FragmentFlowCollector;

import kotlinx.coroutines.h1;

/**
 * Closes the given fragment when preferences become hidden. The observation is tied to the
 * fragment through FragmentFlowCollector.
 */
public final class UiStateCollector {
    private h1 job;

    public final void startObserving(androidx.fragment.app.d_2 fragment, UiProvider uiProvider) {
        k_2.d(fragment, "fragment");
        k_2.d(uiProvider, "uiProvider");
        // Calling this again replaces the stored job without cancelling the old one.
        this.job = FragmentFlowCollector.Companion.collect(fragment, uiProvider.observePreferencesVisible(), new UiStateCollector.StateListener(fragment));
    }

    /**
     * Calling this before startObserving, or calling it twice, does nothing harmful.
     */
    public final void stopObserving() {
        h1 currentJob = this.job;
        if (currentJob != null) {
            currentJob.G(null);
        }
    }

    private static final class StateListener extends i.x.c.l_2 implements i.x.b.l_2 {
        private final androidx.fragment.app.d_2 fragment;

        StateListener(androidx.fragment.app.d_2 fragment) {
            super(1);
            this.fragment = fragment;
        }

        @Override
        public Object i(Object o) {
            handleState((Boolean) o);
            return r.a;
        }

        public final void handleState(boolean state) {
            // A true value is ignored. Only the transition to hidden dismisses the fragment.
            if (!state) {
                this.fragment.O1();
            }
        }
    }
}
