/*
 * Supplies a ConnectivityHelper by resolving the context provider and passing the result to
 * ConfigParamsModule.provideConnectivityHelper, rejecting a null result.
 */
package io.didomi.sdk.di;

import android.content.Context;

import dagger.internal.Preconditions;
import io.didomi.sdk.remote.ConnectivityHelper;
import javax.inject.Provider;

public final class ConnectivityHelperFactory implements Provider<ConnectivityHelper> {
  private final ConfigParamsModule module;

  private final Provider<Context> contextProvider;

  public ConnectivityHelperFactory(ConfigParamsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConnectivityHelper get() {
    // The context is resolved on each call, and the factory keeps no helper of its own.
    return provideConnectivityHelper(module, contextProvider.get());
  }

  public static ConnectivityHelperFactory create(ConfigParamsModule module, Provider<Context> contextProvider) {
    return new ConnectivityHelperFactory(module, contextProvider);
  }

  public static ConnectivityHelper provideConnectivityHelper(ConfigParamsModule instance,
      Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideConnectivityHelper(context));
  }
}
