package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands PurposesView its model; the body comes with the issue that brings PurposesView on screen.
 */
public final class PurposesInjector {
    public static void injectModel(PurposesView view, PreferencesViewModel model) {
    }
}
