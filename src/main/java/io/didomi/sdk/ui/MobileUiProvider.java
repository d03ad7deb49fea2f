/*
 * Shows the consent notice and the preferences dialog as fragments and tracks whether each is
 * showing in two boolean state flows. Each show method returns early while its flow is true, so a
 * repeated call cannot stack a second fragment. After showing, it sets the flow to true through
 * the shared defaults. The hide methods only reset a flow to false and do not remove any fragment,
 * so whoever collects the flow has to react to it.
 */
package io.didomi.sdk.ui;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.PreferencesDialogFragment;
import io.didomi.sdk.NoticeBottomFragment;
import io.didomi.sdk.NoticePopupFragment;
import io.didomi.sdk.config.Configuration;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MobileUiProvider implements UiProvider {
    /**
     * Starts false, becomes true at the end of showNotice and false in hideNotice; isNoticeVisible
     * reads it for the show guard.
     */
    private final MutableStateFlow<Boolean> noticeState = StateFlowKt.MutableStateFlow(false);

    private final MutableStateFlow<Boolean> preferencesState = StateFlowKt.MutableStateFlow(false);

    @Override
    public void hideNotice() {
        UiProviderDefaults.hideNotice(this);
    }

    @Override
    public kotlinx.coroutines.flow.StateFlow<Boolean> observeNoticeVisible() {
        return UiProviderDefaults.observeNoticeVisible(this);
    }

    @Override
    public MutableStateFlow<Boolean> preferencesState() {
        return this.preferencesState;
    }

    @Override
    public void hidePreferences() {
        UiProviderDefaults.hidePreferences(this);
    }

    @Override
    public void showPreferences(FragmentActivity activity, boolean preferencesOpenedOnVendors) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The guard depends entirely on preferencesState; if hidePreferences is not called after
        // the dialog closes, every later call returns here without showing anything.
        if (isPreferencesVisible()) {
            return;
        }
        PreferencesDialogFragment.Companion.show(activity.getSupportFragmentManager(), preferencesOpenedOnVendors);
        // The vendor flag is forwarded but not stored; only the preferences flow changes.
        UiProviderDefaults.markPreferencesVisible(this, activity, preferencesOpenedOnVendors);
    }

    @Override
    public void showNotice(FragmentActivity activity, Configuration appConfiguration) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        if (isNoticeVisible()) {
            return;
        }
        // Any position other than exactly "bottom", including null, falls through to the popup
        // fragment.
        if (Intrinsics.areEqual(appConfiguration.getNotice().getPosition(), "bottom")) {
            NoticeBottomFragment.show(activity.getSupportFragmentManager());
        } else {
            NoticePopupFragment.show(activity.getSupportFragmentManager());
        }
        UiProviderDefaults.markNoticeVisible(this, activity, appConfiguration);
    }

    @Override
    public kotlinx.coroutines.flow.StateFlow<Boolean> observePreferencesVisible() {
        return UiProviderDefaults.observePreferencesVisible(this);
    }

    @Override
    public MutableStateFlow<Boolean> noticeState() {
        return this.noticeState;
    }

    /**
     * Reads the current value of the notice flow, which is what the showNotice guard relies on.
     */
    public boolean isNoticeVisible() {
        return UiProviderDefaults.isNoticeVisible(this);
    }

    public boolean isPreferencesVisible() {
        return UiProviderDefaults.isPreferencesVisible(this);
    }
}
