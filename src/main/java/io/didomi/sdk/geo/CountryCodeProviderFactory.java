/*
 * A javax.inject Provider that builds a new CountryCodeProvider on each get(), resolving its four
 * dependencies from their own providers at that moment rather than when the factory is created.
 * Because the CountryCodeProvider constructor performs the location lookup and may send a network
 * request, every get() repeats that work.
 */
package io.didomi.sdk.geo;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;

import javax.inject.Provider;

public final class CountryCodeProviderFactory implements Provider<CountryCodeProvider> {
  private final Provider<ConfigLoader> configurationRepositoryProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  private final Provider<LocationHelper> locationHelperProvider;

  public CountryCodeProviderFactory(Provider<ConfigLoader> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LocationHelper> locationHelperProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
    this.locationHelperProvider = locationHelperProvider;
  }

  @Override
  public CountryCodeProvider get() {
    // Each call asks all four providers again and constructs a fresh instance, so callers that
    // want one shared country code must keep the result themselves.
    return newInstance(configurationRepositoryProvider.get(), connectivityHelperProvider.get(), httpRequestHelperProvider.get(), locationHelperProvider.get());
  }

  /**
   * Static shortcut that is equivalent to calling the constructor with the same four providers.
   */
  public static CountryCodeProviderFactory create(
      Provider<ConfigLoader> configurationRepositoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider,
      Provider<LocationHelper> locationHelperProvider) {
    return new CountryCodeProviderFactory(configurationRepositoryProvider, connectivityHelperProvider, httpRequestHelperProvider, locationHelperProvider);
  }

  /**
   * Builds a provider directly from dependencies the caller already holds, bypassing the injection
   * providers.
   */
  public static CountryCodeProvider newInstance(ConfigLoader configurationRepository,
      ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper,
      LocationHelper locationHelper) {
    return new CountryCodeProvider(configurationRepository, connectivityHelper, httpRequestHelper, locationHelper);
  }
}
