package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands SyncView its model; SyncView shows nothing yet, so there is nothing to hand over.
 */
public final class SyncInjector {
    public static void injectModel(SyncView view, PreferencesViewModel model) {
    }
}
