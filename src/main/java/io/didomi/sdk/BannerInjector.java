package io.didomi.sdk;

import io.didomi.sdk.purposes.PurposeListViewModel;

/**
 * Hands BannerView the purpose list model the component gives it; the banner takes its own model
 * (BannerViewModel) from Didomi, so nothing is kept.
 */
public final class BannerInjector {
    /**
     * The model is not stored, and the view is left unchanged.
     */
    public static void injectModel(BannerView view, PurposeListViewModel model) {
    }
}
