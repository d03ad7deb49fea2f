package io.didomi.sdk.di;

import android.content.Context;

import dagger.internal.Preconditions;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.remote.RemoteClient;
import javax.inject.Provider;

/**
 * Factory for the configuration repository. Because the StorageModule binding is unscoped and this
 * class caches nothing, each get() creates and initializes a fresh repository from the four
 * resolved dependencies.
 */
public final class ConfigLoaderFactory implements Provider<ConfigLoader> {
  private final StorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<ConfigParameters> parametersProvider;

  private final Provider<RemoteClient> remoteFilesHelperProvider;

  public ConfigLoaderFactory(StorageModule module, Provider<Context> contextProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<ConfigParameters> parametersProvider,
      Provider<RemoteClient> remoteFilesHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.parametersProvider = parametersProvider;
    this.remoteFilesHelperProvider = remoteFilesHelperProvider;
  }

  @Override
  public ConfigLoader get() {
    // The context is resolved first, then the helper, parameters and remote client, matching the
    // module method's parameter order.
    return provideConfiguration(module, contextProvider.get(), contextHelperProvider.get(), parametersProvider.get(), remoteFilesHelperProvider.get());
  }

  public static ConfigLoaderFactory create(StorageModule module,
      Provider<Context> contextProvider, Provider<ContextHelper> contextHelperProvider,
      Provider<ConfigParameters> parametersProvider,
      Provider<RemoteClient> remoteFilesHelperProvider) {
    return new ConfigLoaderFactory(module, contextProvider, contextHelperProvider, parametersProvider, remoteFilesHelperProvider);
  }

  public static ConfigLoader provideConfiguration(StorageModule instance, Context context,
      ContextHelper contextHelper, ConfigParameters parameters, RemoteClient remoteFilesHelper) {
    // A null from the module method becomes a NullPointerException here rather than being passed
    // on.
    return Preconditions.checkNotNullFromProvides(instance.provideConfiguration(context, contextHelper, parameters, remoteFilesHelper));
  }
}
