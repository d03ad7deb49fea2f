/*
 * A javax.inject Provider that creates a new LocationHelper from the supplied Context on every
 * get(). The static methods create the factory or a helper directly.
 */
package io.didomi.sdk.geo;

import android.content.Context;

import javax.inject.Provider;

public final class LocationHelperFactory implements Provider<LocationHelper> {
  private final Provider<Context> contextProvider;

  public LocationHelperFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationHelper get() {
    return newInstance(contextProvider.get());
  }

  public static LocationHelperFactory create(Provider<Context> contextProvider) {
    return new LocationHelperFactory(contextProvider);
  }

  public static LocationHelper newInstance(Context context) {
    return new LocationHelper(context);
  }
}
