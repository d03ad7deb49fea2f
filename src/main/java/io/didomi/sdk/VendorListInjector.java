package io.didomi.sdk;

import io.didomi.sdk.purposes.PreferencesViewModel;

/**
 * Hands VendorListView its model; the body comes with the issue that brings VendorListView on screen.
 */
public final class VendorListInjector {
    public static void injectModel(VendorListView view, PreferencesViewModel model) {
    }
}
