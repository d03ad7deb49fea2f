/*
 * Supplies a VendorRepository by resolving a ConfigLoader and a TranslationManager and passing
 * them to ViewModule.provideVendorRepository. Both providers are resolved on every get(), config
 * first, and a null result is rejected with NullPointerException.
 */
package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.translations.TranslationManager;
import javax.inject.Provider;

public final class VendorRepositoryFactory implements Provider<VendorRepository> {
  private final ViewModule module;

  private final Provider<ConfigLoader> configurationProvider;

  private final Provider<TranslationManager> languagesHelperProvider;

  public VendorRepositoryFactory(ViewModule module,
      Provider<ConfigLoader> configurationProvider,
      Provider<TranslationManager> languagesHelperProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  @Override
  public VendorRepository get() {
    return provideVendorRepository(module, configurationProvider.get(), languagesHelperProvider.get());
  }

  public static VendorRepositoryFactory create(ViewModule module,
      Provider<ConfigLoader> configurationProvider,
      Provider<TranslationManager> languagesHelperProvider) {
    return new VendorRepositoryFactory(module, configurationProvider, languagesHelperProvider);
  }

  public static VendorRepository provideVendorRepository(ViewModule instance,
      ConfigLoader configuration, TranslationManager languagesHelper) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVendorRepository(configuration, languagesHelper));
  }
}
