package io.didomi.sdk;

import io.didomi.sdk.purposes.PurposeListViewModel;

/**
 * Hands NoticeView its model; the body comes with the issue that brings NoticeView on screen.
 */
public final class NoticeInjector {
    public static void injectModel(NoticeView view, PurposeListViewModel model) {
    }
}
