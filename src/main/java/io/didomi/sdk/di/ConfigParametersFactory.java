/*
 * Supplies ConfigParameters for injection by reading the instance held by a ParametersModule.
 * get() and the static provideParameters share one path, which ends in a check that throws if the
 * module returned null.
 */
package io.didomi.sdk.di;

import io.didomi.sdk.ConfigParameters;

public final class ConfigParametersFactory implements javax.inject.Provider<ConfigParameters> {
    private final ParametersModule holder;

    public ConfigParametersFactory(ParametersModule holder) {
        this.holder = holder;
    }

    @Override
    public ConfigParameters get() {
        return provideParameters(holder);
    }

    public static ConfigParametersFactory create(ParametersModule holder) {
        return new ConfigParametersFactory(holder);
    }

    public static ConfigParameters provideParameters(ParametersModule instance) {
        ConfigParameters parameters = instance.getParameters();
        dagger.internal.Preconditions.checkNotNullFromProvides(parameters);
        return parameters;
    }
}
