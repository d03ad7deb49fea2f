package io.didomi.sdk.di;

import i.x.c.k_2;

import io.didomi.sdk.ConfigParameters;

/**
 * Holds the ConfigParameters given at construction, and getParameters always returns that same
 * reference.
 */
public class ParametersModule {
    private final ConfigParameters parameters;

    public ParametersModule(ConfigParameters parameters) {
        k_2.d(parameters, "parameters");
        this.parameters = parameters;
    }

    public ConfigParameters getParameters() {
        return parameters;
    }
}
