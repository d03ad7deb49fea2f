/*
 * Provides a UiProvider for injection by taking a ContextHelper from its provider and letting
 * TvModule.createUiProvider pick the TV or mobile variant. The returned provider is checked for
 * null before it is handed out.
 */
package io.didomi.sdk.di;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ui.UiProvider;

public final class UiProviderFactory implements javax.inject.Provider<UiProvider> {
    private final TvModule module;

    private final javax.inject.Provider<ContextHelper> contextHelperProvider;

    public UiProviderFactory(TvModule module, javax.inject.Provider<ContextHelper> contextHelperProvider) {
        this.module = module;
        this.contextHelperProvider = contextHelperProvider;
    }

    @Override
    public UiProvider get() {
        // The ContextHelper is looked up again on each call; nothing is cached.
        return provideUiProvider(module, contextHelperProvider.get());
    }

    public static UiProviderFactory create(TvModule module, javax.inject.Provider<ContextHelper> contextHelperProvider) {
        return new UiProviderFactory(module, contextHelperProvider);
    }

    public static UiProvider provideUiProvider(TvModule instance, ContextHelper contextHelper) {
        UiProvider uiProvider = instance.createUiProvider(contextHelper);
        dagger.internal.Preconditions.checkNotNullFromProvides(uiProvider);
        return uiProvider;
    }
}
