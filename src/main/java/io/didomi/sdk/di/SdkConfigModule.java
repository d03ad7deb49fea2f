package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.resources.LanguagesHelper;
import javax.inject.Provider;

/**
 * Factory for the vendor repository. Every get() resolves the configuration and languages
 * providers, in that order, and builds a new repository from them; a null return from the module
 * method becomes a NullPointerException.
 */
public final class SdkConfigModule implements Provider<VendorRepository> {
  private final ViewModule module;

  private final Provider<ConfigurationRepository> configurationProvider;

  private final Provider<LanguagesHelper> languagesHelperProvider;

  public SdkConfigModule(ViewModule module,
      Provider<ConfigurationRepository> configurationProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  @Override
  public VendorRepository get() {
    return provideVendorRepository(module, configurationProvider.get(), languagesHelperProvider.get());
  }

  public static SdkConfigModule create(ViewModule module,
      Provider<ConfigurationRepository> configurationProvider,
      Provider<LanguagesHelper> languagesHelperProvider) {
    return new SdkConfigModule(module, configurationProvider, languagesHelperProvider);
  }

  public static VendorRepository provideVendorRepository(ViewModule instance,
      ConfigurationRepository configuration, LanguagesHelper languagesHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideVendorRepository(configuration, languagesHelper));
  }
}
