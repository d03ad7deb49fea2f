package io.didomi.sdk.translations;

import io.didomi.sdk.config.ConfigLoader;

/**
 * Dependency-injection provider; each get() builds a new TranslationManager from freshly provided
 * dependencies.
 */
public final class TranslationManagerFactory implements h.a.a {
  private final h.a.a<ConfigLoader> configurationRepositoryProvider;

  private final h.a.a<LocaleResources> resourcesHelperProvider;

  public TranslationManagerFactory(h.a.a<ConfigLoader> configurationRepositoryProvider,
      h.a.a<LocaleResources> resourcesHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.resourcesHelperProvider = resourcesHelperProvider;
  }

  @Override
  public TranslationManager get() {
    return provideTranslationManager(configurationRepositoryProvider.get(), resourcesHelperProvider.get());
  }

  public static TranslationManagerFactory create(
      h.a.a<ConfigLoader> configurationRepositoryProvider,
      h.a.a<LocaleResources> resourcesHelperProvider) {
    return new TranslationManagerFactory(configurationRepositoryProvider, resourcesHelperProvider);
  }

  public static TranslationManager provideTranslationManager(
      ConfigLoader configurationRepository, LocaleResources resourcesHelper) {
    return new TranslationManager(configurationRepository, resourcesHelper);
  }
}
