/*
 * Shows the notice and the preferences as separate activities started from the given activity. It
 * keeps the same two visibility flows as other providers through the shared defaults. Neither show
 * method checks visibility first, so each call starts a new activity even while the flow is
 * already true. The preferences screen receives the vendor flag as the "OPEN_VENDORS" extra.
 */
package io.didomi.sdk.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.TVNoticeDialogActivity;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.config.Configuration;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class TvUiProvider implements UiProvider {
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
        // addFlags(0) adds no flag; the intent names the application context, but startActivity is
        // called on the activity itself, so the new screen joins that activity's task.
        activity.startActivity(new Intent(activity.getApplicationContext(), TVPreferencesDialogActivity.class).addFlags(0).putExtra("OPEN_VENDORS", preferencesOpenedOnVendors));
        UiProviderDefaults.markPreferencesVisible(this, activity, preferencesOpenedOnVendors);
    }

    @Override
    public void showNotice(FragmentActivity activity, Configuration appConfiguration) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        activity.startActivity(new Intent(activity.getApplicationContext(), TVNoticeDialogActivity.class).addFlags(0));
        // The flow becomes true as soon as startActivity returns, before the new activity is
        // actually on screen.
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
}
