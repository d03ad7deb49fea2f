package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Named by the component to hand SyncView its model; SyncView shows nothing yet, so it hands over
 * nothing.
 */
public final class SyncInjector {
    /**
     * The body is empty because SyncView has no model field to set.
     */
    public static void injectModel(SyncView view, PreferencesViewModel model) {
    }
}
