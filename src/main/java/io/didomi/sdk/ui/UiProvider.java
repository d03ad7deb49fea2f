package io.didomi.sdk.ui;

import androidx.fragment.app.e_2;

import i.x.c.k_2;

import io.didomi.sdk.config.Configuration;

import kotlinx.coroutines.f2.c;
import kotlinx.coroutines.f2.d_2;

/**
 * Each implementation owns two mutable boolean flows. UiProviderDefaults derives visibility,
 * hiding and observation from those flows.
 */
public interface UiProvider {
    void showNotice(e_2 activity, Configuration appConfiguration);

    void hideNotice();

    void showPreferences(e_2 activity, boolean preferencesOpenedOnVendors);

    void hidePreferences();

    d_2<Boolean> observeNoticeVisible();

    d_2<Boolean> observePreferencesVisible();

    /**
     * Shared bodies for the interface methods. Each one rejects a null provider first.
     */
    final class UiProviderDefaults {
        public static d_2<Boolean> observeNoticeVisible(UiProvider provider) {
            k_2.d(provider, "this");
            // Observers receive the live state flow itself, so they see every later visibility
            // change.
            return provider.noticeState();
        }

        public static boolean isNoticeVisible(UiProvider provider) {
            k_2.d(provider, "this");
            return provider.noticeState().getValue();
        }

        public static void hideNotice(UiProvider provider) {
            k_2.d(provider, "this");
            provider.noticeState().setValue(false);
        }

        public static d_2<Boolean> observePreferencesVisible(UiProvider provider) {
            k_2.d(provider, "this");
            return provider.preferencesState();
        }

        public static boolean isPreferencesVisible(UiProvider provider) {
            k_2.d(provider, "this");
            return provider.preferencesState().getValue();
        }

        public static void hidePreferences(UiProvider provider) {
            k_2.d(provider, "this");
            provider.preferencesState().setValue(false);
        }

        public static void markNoticeVisible(UiProvider provider, e_2 activity, Configuration appConfiguration) {
            k_2.d(provider, "this");
            k_2.d(activity, "activity");
            k_2.d(appConfiguration, "appConfiguration");
            // The activity and configuration are only checked for null here; only the flag is
            // changed.
            provider.noticeState().setValue(true);
        }

        public static void markPreferencesVisible(UiProvider provider, e_2 activity, boolean preferencesOpenedOnVendors) {
            k_2.d(provider, "this");
            k_2.d(activity, "activity");
            provider.preferencesState().setValue(true);
        }
    }

    c<Boolean> noticeState();

    c<Boolean> preferencesState();
}
