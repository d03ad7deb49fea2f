package io.didomi.sdk;

import androidx.fragment.app.FragmentManager;

/**
 * Named by MobileUiProvider; its body comes with the issue that brings the notice on screen.
 */
public class NoticeBottomFragment {
    public static void show(FragmentManager fragmentManager) {
    }
}
