/*
 * Dependency-injection provider that creates a TranslationManager from a configuration repository
 * and a resources helper, each taken from its own provider.
 */
package io.didomi.sdk.translations;

import io.didomi.sdk.config.ConfigLoader;

public final class TranslationManagerFactory implements javax.inject.Provider {
  private final javax.inject.Provider<ConfigLoader> configurationRepositoryProvider;

  private final javax.inject.Provider<LocaleResources> resourcesHelperProvider;

  public TranslationManagerFactory(javax.inject.Provider<ConfigLoader> configurationRepositoryProvider,
      javax.inject.Provider<LocaleResources> resourcesHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
  }

  @Override
  public TranslationManager get() {
    // Each call builds a new manager from values fetched from the providers again, so locale
    // selection and text loading run anew; nothing is cached here.
    return provideTranslationManager(configurationRepositoryProvider.get(), resourcesHelperProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static TranslationManagerFactory create(
      javax.inject.Provider<ConfigLoader> configurationRepositoryProvider,
      javax.inject.Provider<LocaleResources> resourcesHelperProvider) {
    return new TranslationManagerFactory(configurationRepositoryProvider, resourcesHelperProvider);
  }

  public static TranslationManager provideTranslationManager(
      ConfigLoader configurationRepository, LocaleResources resourcesHelper) {
    return new TranslationManager(configurationRepository, resourcesHelper);
  }
}
