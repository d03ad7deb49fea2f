package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands PreferencesView its model; the body comes with the issue that brings PreferencesView on screen.
 */
public final class PreferencesInjector {
    public static void injectModel(PreferencesView view, PreferencesViewModel model) {
    }
}
