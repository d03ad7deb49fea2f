package io.didomi.sdk.di;

import i.x.c.k_2;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.ui.MobileUiProvider;
import io.didomi.sdk.ui.TvUiProvider;
import io.didomi.sdk.ui.UiProvider;

public class TvModule {

    /**
     * Decided on every call: TvUiProvider when isTv() is true, MobileUiProvider otherwise.
     */
    public UiProvider createContextHelper(ContextHelper contextHelper) {
        k_2.d(contextHelper, "contextHelper");
        return contextHelper.isTv() ? new TvUiProvider() : new MobileUiProvider();
    }

    /**
     * Delegates to the ConsentChoices companion instead of constructing an object here.
     */
    public ConsentChoices createState() {
        return ConsentChoices.Companion.getInstance();
    }
}
