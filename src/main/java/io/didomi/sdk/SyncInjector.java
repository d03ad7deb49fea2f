package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands SyncView its model; the body comes with the issue that brings SyncView on screen.
 */
public final class SyncInjector {
    public static void injectModel(SyncView view, PreferencesViewModel model) {
    }
}
