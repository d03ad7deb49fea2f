package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.tcf.TcfRepository;
import javax.inject.Provider;

/**
 * Factory for the TCF repository. The configuration is fetched from its provider on every get(),
 * so the TCF variant is chosen anew per call rather than once.
 */
public final class EventsModule implements Provider<TcfRepository> {
  private final ViewModule module;

  private final Provider<ConfigurationRepository> configurationProvider;

  public EventsModule(ViewModule module,
      Provider<ConfigurationRepository> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public TcfRepository get() {
    return provideTcfRepository(module, configurationProvider.get());
  }

  public static EventsModule create(ViewModule module,
      Provider<ConfigurationRepository> configurationProvider) {
    return new EventsModule(module, configurationProvider);
  }

  public static TcfRepository provideTcfRepository(ViewModule instance,
      ConfigurationRepository configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideTcfRepository(configuration));
  }
}
