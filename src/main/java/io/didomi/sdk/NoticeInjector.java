package io.didomi.sdk;

import io.didomi.sdk.purposes.PurposeListViewModel;

/**
 * Hands NoticeView the purpose list model the component gives it; the notice takes its own model
 * (BannerViewModel) from Didomi, so nothing is kept.
 */
public final class NoticeInjector {
    /**
     * The body is empty because the view builds its own BannerViewModel in onCreate.
     */
    public static void injectModel(NoticeView view, PurposeListViewModel model) {
    }
}
