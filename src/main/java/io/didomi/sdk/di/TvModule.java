/*
 * Chooses the UI provider by device type and exposes the ConsentChoices instance for injection.
 */
package io.didomi.sdk.di;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.ui.MobileUiProvider;
import io.didomi.sdk.ui.TvUiProvider;
import io.didomi.sdk.ui.UiProvider;

public class TvModule {

    public UiProvider createUiProvider(ContextHelper contextHelper) {
        Intrinsics.checkNotNullParameter(contextHelper, "contextHelper");
        // When isTvDevice() is true this returns a TvUiProvider, and otherwise a MobileUiProvider;
        // either way it is a new object on every call.
        return contextHelper.isTvDevice() ? new TvUiProvider() : new MobileUiProvider();
    }

    public ConsentChoices createConsentChoices() {
        return ConsentChoices.Companion.getInstance();
    }
}
