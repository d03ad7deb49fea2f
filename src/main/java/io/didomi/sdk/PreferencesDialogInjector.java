/*
 * Stores the given PurposeListViewModel into the dialog's package-visible model field; a later
 * call replaces it.
 */
package io.didomi.sdk;

import io.didomi.sdk.purposes.PurposeListViewModel;

/**
 * Hands PreferencesDialogFragment its model.
 */
public final class PreferencesDialogInjector {
    public static void injectModel(PreferencesDialogFragment view, PurposeListViewModel model) {
        view.model = model;
    }
}
