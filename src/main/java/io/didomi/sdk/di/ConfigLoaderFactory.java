/*
 * Supplies a ConfigLoader by resolving the context, context helper, config parameters and remote
 * client providers and passing them to StorageModule.provideConfigLoader. That module method calls
 * load on the new loader before returning, so every get() here leads to a construction and a load
 * call. This factory caches nothing.
 */
package io.didomi.sdk.di;

import android.content.Context;

import dagger.internal.Preconditions;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.remote.RemoteClient;
import javax.inject.Provider;

public final class ConfigLoaderFactory implements Provider<ConfigLoader> {
  private final StorageModule module;

  /**
   * The context is passed through to the module, which gives it to ConfigLoader.load rather than
   * to the constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<ConfigParameters> parametersProvider;

  private final Provider<RemoteClient> remoteClientProvider;

  public ConfigLoaderFactory(StorageModule module, Provider<Context> contextProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<ConfigParameters> parametersProvider,
      Provider<RemoteClient> remoteClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.parametersProvider = parametersProvider;
    this.remoteClientProvider = remoteClientProvider;
  }

  @Override
  public ConfigLoader get() {
    // Providers are resolved in argument order: context, context helper, parameters, then remote
    // client.
    return provideConfigLoader(module, contextProvider.get(), contextHelperProvider.get(), parametersProvider.get(), remoteClientProvider.get());
  }

  public static ConfigLoaderFactory create(StorageModule module,
      Provider<Context> contextProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<ConfigParameters> parametersProvider,
      Provider<RemoteClient> remoteClientProvider) {
    return new ConfigLoaderFactory(module, contextProvider, contextHelperProvider, parametersProvider, remoteClientProvider);
  }

  public static ConfigLoader provideConfigLoader(StorageModule instance, Context context,
      ContextHelper contextHelper, ConfigParameters parameters, RemoteClient remoteClient) {
    // A null from the module throws NullPointerException here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigLoader(context, contextHelper, parameters, remoteClient));
  }
}
