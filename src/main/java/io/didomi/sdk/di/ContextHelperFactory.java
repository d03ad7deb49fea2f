/*
 * Supplies a ContextHelper by resolving the context and ConfigParameters providers and passing
 * both to ConfigParamsModule.provideContextHelper. A null result is rejected.
 */
package io.didomi.sdk.di;

import android.content.Context;

import dagger.internal.Preconditions;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConfigParameters;
import javax.inject.Provider;

public final class ContextHelperFactory implements Provider<ContextHelper> {
  private final ConfigParamsModule module;

  private final Provider<Context> contextProvider;

  /**
   * ConfigParameters provider, whose value is resolved only when get() runs.
   */
  private final Provider<ConfigParameters> parametersProvider;

  public ContextHelperFactory(ConfigParamsModule module, Provider<Context> contextProvider,
      Provider<ConfigParameters> parametersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.parametersProvider = parametersProvider;
  }

  @Override
  public ContextHelper get() {
    // The context is resolved before the parameters, following argument order. Each call builds a
    // new ContextHelper through the module, because nothing is cached here.
    return provideContextHelper(module, contextProvider.get(), parametersProvider.get());
  }

  public static ContextHelperFactory create(ConfigParamsModule module, Provider<Context> contextProvider,
      Provider<ConfigParameters> parametersProvider) {
    return new ContextHelperFactory(module, contextProvider, parametersProvider);
  }

  public static ContextHelper provideContextHelper(ConfigParamsModule instance, Context context,
      ConfigParameters parameters) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideContextHelper(context, parameters));
  }
}
