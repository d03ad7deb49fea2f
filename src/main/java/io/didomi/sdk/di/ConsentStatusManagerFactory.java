package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.v4.ConsentStatusManager;
import javax.inject.Provider;

/**
 * Factory for the TCF repository. The configuration is fetched from its provider on every get(),
 * so the TCF variant is chosen anew per call rather than once.
 */
public final class EventsModule implements Provider<ConsentStatusManager> {
  private final ViewModule module;

  private final Provider<ConfigLoader> configurationProvider;

  public EventsModule(ViewModule module,
      Provider<ConfigLoader> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ConsentStatusManager get() {
    return provideTcfRepository(module, configurationProvider.get());
  }

  public static EventsModule create(ViewModule module,
      Provider<ConfigLoader> configurationProvider) {
    return new EventsModule(module, configurationProvider);
  }

  public static ConsentStatusManager provideTcfRepository(ViewModule instance,
      ConfigLoader configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideTcfRepository(configuration));
  }
}
