/*
 * Stores the given PreferencesViewModel into PurposesView's model field, replacing any earlier
 * one.
 */
package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands PurposesView its model.
 */
public final class PurposesInjector {
    public static void injectModel(PurposesView view, PreferencesViewModel model) {
        view.model = model;
    }
}
