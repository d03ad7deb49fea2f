package io.didomi.sdk.ui;

import android.content.Intent;

import androidx.fragment.app.e_2;

import i.x.c.k_2;

import io.didomi.sdk.TVNoticeDialogActivity;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.config.Configuration;

import kotlinx.coroutines.f2.c;
import kotlinx.coroutines.f2.f_2;

/**
 * TV presenter that shows the notice and preferences as separate activities rather than fragments.
 */
public final class TvUiProvider implements UiProvider {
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
        // Unlike the mobile version there is no visibility guard, so each call starts a new
        // activity. The vendors choice travels in the "OPEN_VENDORS" extra.
        activity.startActivity(new Intent(activity.getApplicationContext(), TVPreferencesDialogActivity.class).addFlags(0).putExtra("OPEN_VENDORS", preferencesOpenedOnVendors));
        UiProviderDefaults.markPreferencesVisible(this, activity, preferencesOpenedOnVendors);
    }

    @Override
    public void showNotice(e_2 activity, Configuration appConfiguration) {
        k_2.d(activity, "activity");
        k_2.d(appConfiguration, "appConfiguration");
        // This also has no visibility guard, so repeated calls start another notice activity every
        // time.
        activity.startActivity(new Intent(activity.getApplicationContext(), TVNoticeDialogActivity.class).addFlags(0));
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
}
