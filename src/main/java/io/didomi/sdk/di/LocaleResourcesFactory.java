/*
 * Turns a ConfigParamsModule and a Context provider into a provider of LocaleResources for
 * dependency injection. Both get() and the static provideLocaleResources end in the module's
 * provideLocaleResources, followed by a null check that throws rather than returning null.
 */
package io.didomi.sdk.di;

import android.content.Context;

import io.didomi.sdk.translations.LocaleResources;

/**
 * Provider of LocaleResources. Each get() fetches a Context from contextProvider and calls
 * provideLocaleResources again; this class caches nothing.
 */
public final class LocaleResourcesFactory implements javax.inject.Provider<LocaleResources> {
    private final ConfigParamsModule module;

    /**
     * Read on every get(), so whatever Context it supplies at that moment is the one used.
     */
    private final javax.inject.Provider<Context> contextProvider;

    public LocaleResourcesFactory(ConfigParamsModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocaleResources get() {
        return provideLocaleResources(module, contextProvider.get());
    }

    public static LocaleResourcesFactory create(ConfigParamsModule module, javax.inject.Provider<Context> contextProvider) {
        return new LocaleResourcesFactory(module, contextProvider);
    }

    /**
     * Callable without a factory instance when a Context is already at hand.
     */
    public static LocaleResources provideLocaleResources(ConfigParamsModule instance, Context context) {
        LocaleResources localeResources = instance.provideLocaleResources(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(localeResources);
        return localeResources;
    }
}
