/*
 * Gives TVPreferencesDialogActivity its model from outside the class by writing its
 * package-private model field directly.
 */
package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands TVPreferencesDialogActivity its model.
 */
public final class TvPreferencesInjector {
    public static void injectModel(TVPreferencesDialogActivity view, PreferencesViewModel model) {
        view.model = model;
    }
}
