/*
 * Supplies a SyncRepository by resolving five dependencies and passing them to
 * LocaleModule.provideSyncRepository. Its static provide method applies no null check, because the
 * module returns null when sync is disabled, so get() can return null and callers must handle
 * that. All five providers are still resolved on every call, even when the result is null.
 */
package io.didomi.sdk.di;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.sync.SyncRepository;
import javax.inject.Provider;

public final class SyncRepositoryFactory implements Provider<SyncRepository> {
  private final LocaleModule module;

  /**
   * Provider of the ConfigLoader whose remote config decides whether a repository is built.
   */
  private final Provider<ConfigLoader> configurationProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<ConsentRepository> consentRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  private final Provider<OrganizationUserRepository> organizationUserRepositoryProvider;

  public SyncRepositoryFactory(LocaleModule module,
      Provider<ConfigLoader> configurationProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserRepositoryProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.consentRepositoryProvider = consentRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.organizationUserRepositoryProvider = organizationUserRepositoryProvider;
  }

  @Override
  public SyncRepository get() {
    // Arguments resolve left to right. Every provider is called before the module checks the sync
    // flag, so their work is done even when null is returned.
    return provideSyncRepository(module, configurationProvider.get(), httpRequestHelperProvider.get(), consentRepositoryProvider.get(), eventsRepositoryProvider.get(), organizationUserRepositoryProvider.get());
  }

  public static SyncRepositoryFactory create(LocaleModule module,
      Provider<ConfigLoader> configurationProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<ConsentRepository> consentRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider,
      Provider<OrganizationUserRepository> organizationUserRepositoryProvider) {
    return new SyncRepositoryFactory(module, configurationProvider, httpRequestHelperProvider, consentRepositoryProvider, eventsRepositoryProvider, organizationUserRepositoryProvider);
  }

  public static SyncRepository provideSyncRepository(LocaleModule instance,
      ConfigLoader configurationRepository, HttpRequestHelper httpRequestHelper,
      ConsentRepository consentRepository, EventsRepository eventsRepository,
      OrganizationUserRepository organizationUserRepository) {
    // Returns the module's result unchecked; with sync disabled this is null.
    return instance.provideSyncRepository(configurationRepository, httpRequestHelper, consentRepository, eventsRepository, organizationUserRepository);
  }
}
