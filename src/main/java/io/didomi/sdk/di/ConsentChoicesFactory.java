package io.didomi.sdk.di;

import io.didomi.sdk.text.ConsentChoices;

/**
 * Provider of ConsentChoices. Every get() goes through TvModule.createState, which delegates to
 * ConsentChoices.Companion.getInstance.
 */
public final class TvPreferencesModule implements javax.inject.Provider<ConsentChoices> {
    private final TvModule module;

    public TvPreferencesModule(TvModule module) {
        this.module = module;
    }

    @Override
    public ConsentChoices get() {
        return provideState(module);
    }

    public static TvPreferencesModule create(TvModule module) {
        return new TvPreferencesModule(module);
    }

    public static ConsentChoices provideState(TvModule instance) {
        ConsentChoices consentChoices = instance.createState();
        dagger.internal.Preconditions.checkNotNullFromProvides(consentChoices);
        return consentChoices;
    }
}
