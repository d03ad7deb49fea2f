package io.didomi.sdk.ui;

import androidx.fragment.app.e_2;

import i.x.c.k_2;

import io.didomi.sdk.HeaderView;
import io.didomi.sdk.NoticeBottomFragment;
import io.didomi.sdk.NoticePopupFragment;
import io.didomi.sdk.config.Configuration;

import kotlinx.coroutines.f2.c;
import kotlinx.coroutines.f2.f_2;

/**
 * Phone and tablet presenter that shows the notice and preferences as fragments, and tracks
 * whether each is visible in two state flows that start at false.
 */
public final class MobileUiProvider implements UiProvider {
    private final c<Boolean> noticeState = f_2.a(false);

    private final c<Boolean> preferencesState = f_2.a(false);

    @Override
    public void hideNotice() {
        UiProviderDefaults.hideNotice(this);
    }

    @Override
    public kotlinx.coroutines.f2.d_2<Boolean> observeNoticeVisible() {
        return UiProviderDefaults.observeNoticeVisible(this);
    }

    @Override
    public c<Boolean> preferencesState() {
        return this.preferencesState;
    }

    @Override
    public void hidePreferences() {
        UiProviderDefaults.hidePreferences(this);
    }

    @Override
    public void showPreferences(e_2 activity, boolean preferencesOpenedOnVendors) {
        k_2.d(activity, "activity");
        // The guard keeps a second tap from stacking a second preferences fragment on top of the
        // first.
        if (isPreferencesVisible()) {
            return;
        }
        HeaderView.Companion.show(activity.G(), preferencesOpenedOnVendors);
        UiProviderDefaults.markPreferencesVisible(this, activity, preferencesOpenedOnVendors);
    }

    @Override
    public void showNotice(e_2 activity, Configuration appConfiguration) {
        k_2.d(activity, "activity");
        k_2.d(appConfiguration, "appConfiguration");
        // The guard keeps a repeated call from showing a second notice fragment on top of the
        // first.
        if (isNoticeVisible()) {
            return;
        }
        // Only the exact value "bottom" picks the bottom sheet. Any other position, null included,
        // falls back to the popup.
        if (k_2.a(appConfiguration.getNotice().getPosition(), "bottom")) {
            NoticeBottomFragment.show(activity.G());
        } else {
            NoticePopupFragment.show(activity.G());
        }
        // The flag is set only after the fragment is shown, so a throwing show leaves the state as
        // not visible.
        UiProviderDefaults.markNoticeVisible(this, activity, appConfiguration);
    }

    @Override
    public kotlinx.coroutines.f2.d_2<Boolean> observePreferencesVisible() {
        return UiProviderDefaults.observePreferencesVisible(this);
    }

    @Override
    public c<Boolean> noticeState() {
        return this.noticeState;
    }

    public boolean isNoticeVisible() {
        return UiProviderDefaults.isNoticeVisible(this);
    }

    public boolean isPreferencesVisible() {
        return UiProviderDefaults.isPreferencesVisible(this);
    }
}
