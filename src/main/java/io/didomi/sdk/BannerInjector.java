package io.didomi.sdk;

import io.didomi.sdk.purposes.PurposeListViewModel;

/**
 * Hands BannerView its model; the body comes with the issue that brings BannerView on screen.
 */
public final class BannerInjector {
    public static void injectModel(BannerView view, PurposeListViewModel model) {
    }
}
