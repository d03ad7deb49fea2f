/*
 * Supplies a ConsentRepository by resolving five dependencies and handing them to
 * VendorModule.provideConsentRepository: shared preferences, vendor repository, config loader,
 * consent status manager and translation manager. The providers stay unresolved until get(), which
 * resolves all five on every call in argument order. The static provide method applies the
 * non-null check, so the factory path and direct calls share one rule.
 */
package io.didomi.sdk.di;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.v4.ConsentStatusManager;
import javax.inject.Provider;

public final class ConsentRepositoryFactory implements Provider<ConsentRepository> {
  private final VendorModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<VendorRepository> vendorRepositoryProvider;

  /**
   * Provider of the ConfigLoader passed as the repository's third constructor argument.
   */
  private final Provider<ConfigLoader> configurationProvider;

  private final Provider<ConsentStatusManager> consentStatusManagerProvider;

  /**
   * Supplies the TranslationManager, which the module receives under the parameter name
   * languagesHelper.
   */
  private final Provider<TranslationManager> languagesHelperProvider;

  public ConsentRepositoryFactory(VendorModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VendorRepository> vendorRepositoryProvider,
      Provider<ConfigLoader> configurationProvider,
      Provider<ConsentStatusManager> consentStatusManagerProvider,
      Provider<TranslationManager> languagesHelperProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.configurationProvider = configurationProvider;
    this.consentStatusManagerProvider = consentStatusManagerProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  @Override
  public ConsentRepository get() {
    // Providers resolve in argument order. Resolving the consent status manager can itself require
    // a ConfigLoader, because ViewModule builds that manager from one.
    return provideConsentRepository(module, sharedPreferencesProvider.get(), vendorRepositoryProvider.get(), configurationProvider.get(), consentStatusManagerProvider.get(), languagesHelperProvider.get());
  }

  public static ConsentRepositoryFactory create(VendorModule module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VendorRepository> vendorRepositoryProvider,
      Provider<ConfigLoader> configurationProvider,
      Provider<ConsentStatusManager> consentStatusManagerProvider,
      Provider<TranslationManager> languagesHelperProvider) {
    return new ConsentRepositoryFactory(module, sharedPreferencesProvider, vendorRepositoryProvider, configurationProvider, consentStatusManagerProvider, languagesHelperProvider);
  }

  public static ConsentRepository provideConsentRepository(VendorModule instance,
      SharedPreferences sharedPreferences, VendorRepository vendorRepository,
      ConfigLoader configurationRepository, ConsentStatusManager consentStatusManager,
      TranslationManager languagesHelper) {
    // Rejects a null repository from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConsentRepository(sharedPreferences, vendorRepository, configurationRepository, consentStatusManager, languagesHelper));
  }
}
