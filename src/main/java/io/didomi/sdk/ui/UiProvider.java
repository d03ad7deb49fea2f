/*
 * Declares what a UI provider must offer: showing and hiding the notice and the preferences, and
 * exposing each visibility as a read-only state flow. Implementations own two mutable boolean
 * flows, returned by noticeState and preferencesState. The nested defaults class does its reads
 * and writes through those two flows, which are the only shared state. The show paths shown end
 * with a mark call that sets a flow to true, and the hide calls set it to false.
 */
package io.didomi.sdk.ui;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.config.Configuration;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public interface UiProvider {
    void showNotice(FragmentActivity activity, Configuration appConfiguration);

    void hideNotice();

    void showPreferences(FragmentActivity activity, boolean preferencesOpenedOnVendors);

    void hidePreferences();

    StateFlow<Boolean> observeNoticeVisible();

    StateFlow<Boolean> observePreferencesVisible();

    /**
     * Static helpers that act as default method bodies; each takes the provider as its first
     * argument and works only through the provider's two flows.
     */
    final class UiProviderDefaults {
        public static StateFlow<Boolean> observeNoticeVisible(UiProvider provider) {
            Intrinsics.checkNotNullParameter(provider, "this");
            // Hands out the mutable flow typed as read-only, so callers can collect it but not set
            // it without a cast.
            return provider.noticeState();
        }

        public static boolean isNoticeVisible(UiProvider provider) {
            Intrinsics.checkNotNullParameter(provider, "this");
            return provider.noticeState().getValue();
        }

        public static void hideNotice(UiProvider provider) {
            Intrinsics.checkNotNullParameter(provider, "this");
            provider.noticeState().setValue(false);
        }

        public static StateFlow<Boolean> observePreferencesVisible(UiProvider provider) {
            Intrinsics.checkNotNullParameter(provider, "this");
            return provider.preferencesState();
        }

        public static boolean isPreferencesVisible(UiProvider provider) {
            Intrinsics.checkNotNullParameter(provider, "this");
            return provider.preferencesState().getValue();
        }

        public static void hidePreferences(UiProvider provider) {
            Intrinsics.checkNotNullParameter(provider, "this");
            provider.preferencesState().setValue(false);
        }

        /**
         * The activity and configuration are only null-checked; the sole effect is setting the
         * notice flow to true.
         */
        public static void markNoticeVisible(UiProvider provider, FragmentActivity activity, Configuration appConfiguration) {
            Intrinsics.checkNotNullParameter(provider, "this");
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
            provider.noticeState().setValue(true);
        }

        public static void markPreferencesVisible(UiProvider provider, FragmentActivity activity, boolean preferencesOpenedOnVendors) {
            Intrinsics.checkNotNullParameter(provider, "this");
            Intrinsics.checkNotNullParameter(activity, "activity");
            provider.preferencesState().setValue(true);
        }
    }

    /**
     * Must return the same flow instance on every call, since the defaults write to it and
     * observers collect it; a fresh flow per call would lose the state.
     */
    MutableStateFlow<Boolean> noticeState();

    MutableStateFlow<Boolean> preferencesState();
}
