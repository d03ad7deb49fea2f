package io.didomi.sdk;

import io.didomi.sdk.purposes.PurposeListViewModel;

/**
 * Hands HeaderView its model.
 */
public final class HeaderInjector {
    public static void injectModel(HeaderView view, PurposeListViewModel model) {
        view.model = model;
    }
}
