/*
 * Holds one ConfigParameters given at construction and hands it back unchanged; the constructor
 * throws on null, so getParameters never returns null.
 */
package io.didomi.sdk.di;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.ConfigParameters;

public class ParametersModule {
    private final ConfigParameters parameters;

    public ParametersModule(ConfigParameters parameters) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        this.parameters = parameters;
    }

    public ConfigParameters getParameters() {
        return parameters;
    }
}
