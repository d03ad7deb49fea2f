package io.didomi.sdk;

import androidx.fragment.app.FragmentManager;

/**
 * Named by the component and MobileUiProvider; its body comes with the issue that brings it on
 * screen.
 */
public class HeaderView {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Shows the preferences, on the vendors when preferencesOpenedOnVendors; nothing until the
         * preferences screen lands.
         */
        public void show(FragmentManager fragmentManager, boolean preferencesOpenedOnVendors) {
        }
    }
}
