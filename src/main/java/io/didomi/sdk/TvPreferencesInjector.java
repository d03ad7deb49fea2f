package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands TVPreferencesDialogActivity its model; the body comes with the issue that brings TVPreferencesDialogActivity on screen.
 */
public final class TvPreferencesInjector {
    public static void injectModel(TVPreferencesDialogActivity view, PreferencesViewModel model) {
    }
}
