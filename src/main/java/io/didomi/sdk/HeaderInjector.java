package io.didomi.sdk;

import io.didomi.sdk.purposes.PurposeListViewModel;

/**
 * Hands HeaderView its model; the body comes with the issue that brings HeaderView on screen.
 */
public final class HeaderInjector {
    public static void injectModel(HeaderView view, PurposeListViewModel model) {
    }
}
