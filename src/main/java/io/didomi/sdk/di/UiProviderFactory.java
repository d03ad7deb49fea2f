package io.didomi.sdk.di;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ui.UiProvider;

/**
 * Provider of UiProvider. Each get() reads the ContextHelper again and asks TvModule again, so the
 * TV or mobile choice is made per call, not once.
 */
public final class TvViewModule implements javax.inject.Provider<UiProvider> {
    private final TvModule module;

    private final javax.inject.Provider<ContextHelper> contextProvider;

    public TvViewModule(TvModule module, javax.inject.Provider<ContextHelper> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public UiProvider get() {
        return provideContextHelper(module, contextProvider.get());
    }

    public static TvViewModule create(TvModule module, javax.inject.Provider<ContextHelper> contextProvider) {
        return new TvViewModule(module, contextProvider);
    }

    public static UiProvider provideContextHelper(TvModule instance, ContextHelper contextHelper) {
        UiProvider uiProvider = instance.createContextHelper(contextHelper);
        dagger.internal.Preconditions.checkNotNullFromProvides(uiProvider);
        return uiProvider;
    }
}
