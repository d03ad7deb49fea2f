/*
 * Supplies a ConsentStatusManager by resolving a ConfigLoader and passing it to
 * ViewModule.provideConsentStatusManager, which picks the implementation from the loader's remote
 * config. A null result is rejected.
 */
package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.v4.ConsentStatusManager;
import javax.inject.Provider;

public final class ConsentStatusManagerFactory implements Provider<ConsentStatusManager> {
  private final ViewModule module;

  private final Provider<ConfigLoader> configurationProvider;

  public ConsentStatusManagerFactory(ViewModule module,
      Provider<ConfigLoader> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConsentStatusManager get() {
    // The config is resolved before the module inspects it, so the chosen implementation reflects
    // what that ConfigLoader holds at this moment.
    return provideConsentStatusManager(module, configurationProvider.get());
  }

  public static ConsentStatusManagerFactory create(ViewModule module,
      Provider<ConfigLoader> configurationProvider) {
    return new ConsentStatusManagerFactory(module, configurationProvider);
  }

  public static ConsentStatusManager provideConsentStatusManager(ViewModule instance,
      ConfigLoader configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideConsentStatusManager(configuration));
  }
}
