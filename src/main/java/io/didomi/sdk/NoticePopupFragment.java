package io.didomi.sdk;

import androidx.fragment.app.FragmentManager;

/**
 * The notice MobileUiProvider shows in the middle of the screen.
 */
public class NoticePopupFragment extends NoticeView {
    /**
     * The tag FragmentManager holds the popup under; it differs from the bottom notice's tag.
     */
    public static final String TAG = "io.didomi.dialog.NOTICE_POPUP";

    public static void show(FragmentManager fragmentManager) {
        new NoticePopupFragment().show(fragmentManager, TAG);
    }
}
