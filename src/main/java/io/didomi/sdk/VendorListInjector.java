/*
 * Sets the package-visible model field of a VendorListView, which onFinishInflate reads for the
 * Save button.
 */
package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands VendorListView its model.
 */
public final class VendorListInjector {
    public static void injectModel(VendorListView view, PreferencesViewModel model) {
        view.model = model;
    }
}
