/*
 * Stores the given PreferencesViewModel into the view's package-visible model field, replacing any
 * earlier one.
 */
package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands PreferencesView its model.
 */
public final class PreferencesInjector {
    public static void injectModel(PreferencesView view, PreferencesViewModel model) {
        view.model = model;
    }
}
