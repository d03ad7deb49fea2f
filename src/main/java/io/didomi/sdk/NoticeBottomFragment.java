package io.didomi.sdk;

import androidx.fragment.app.FragmentManager;

/**
 * The notice MobileUiProvider shows at the bottom of the screen when the configuration's notice
 * position is "bottom".
 */
public class NoticeBottomFragment extends BannerView {
    /**
     * The tag FragmentManager holds this notice under, so findFragmentByTag can find it apart from
     * the popup.
     */
    public static final String TAG = "io.didomi.dialog.NOTICE_BOTTOM";

    public static void show(FragmentManager fragmentManager) {
        new NoticeBottomFragment().show(fragmentManager, TAG);
    }
}
