/*
 * Wraps a TvModule so injected code can obtain ConsentChoices. The static create and
 * provideConsentChoices methods let wiring code build the provider or call the module directly.
 */
package io.didomi.sdk.di;

import io.didomi.sdk.text.ConsentChoices;

/**
 * Provider of ConsentChoices. Every get() goes through TvModule.createConsentChoices, which delegates to
 * ConsentChoices.Companion.getInstance.
 */
public final class ConsentChoicesFactory implements javax.inject.Provider<ConsentChoices> {
    private final TvModule module;

    public ConsentChoicesFactory(TvModule module) {
        this.module = module;
    }

    @Override
    public ConsentChoices get() {
        return provideConsentChoices(module);
    }

    public static ConsentChoicesFactory create(TvModule module) {
        return new ConsentChoicesFactory(module);
    }

    public static ConsentChoices provideConsentChoices(TvModule instance) {
        ConsentChoices consentChoices = instance.createConsentChoices();
        // Throws if the module returned null, so a null never reaches consumers.
        dagger.internal.Preconditions.checkNotNullFromProvides(consentChoices);
        return consentChoices;
    }
}
