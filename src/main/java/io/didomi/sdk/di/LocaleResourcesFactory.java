package io.didomi.sdk.di;

import android.content.Context;

import io.didomi.sdk.translations.LocaleResources;

/**
 * Provider of LocaleResources. Each get() fetches a Context from contextProvider and calls
 * provideResourceHelper again; this class caches nothing.
 */
public final class ProfileModule implements javax.inject.Provider<LocaleResources> {
    private final ConfigParamsModule module;

    private final javax.inject.Provider<Context> contextProvider;

    public ProfileModule(ConfigParamsModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocaleResources get() {
        return provideStorage(module, contextProvider.get());
    }

    public static ProfileModule create(ConfigParamsModule module, javax.inject.Provider<Context> contextProvider) {
        return new ProfileModule(module, contextProvider);
    }

    public static LocaleResources provideStorage(ConfigParamsModule instance, Context context) {
        LocaleResources localeResources = instance.provideResourceHelper(context);
        dagger.internal.Preconditions.checkNotNullFromProvides(localeResources);
        return localeResources;
    }
}
