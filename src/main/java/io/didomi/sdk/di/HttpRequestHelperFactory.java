/*
 * Supplies an HttpRequestHelper by resolving a ContextHelper and passing it to
 * ConfigParamsModule.provideHttpRequestHelper, rejecting a null result.
 */
package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import javax.inject.Provider;

public final class HttpRequestHelperFactory implements Provider<HttpRequestHelper> {
  private final ConfigParamsModule module;

  private final Provider<ContextHelper> contextHelperProvider;

  public HttpRequestHelperFactory(ConfigParamsModule module,
      Provider<ContextHelper> contextHelperProvider) {
    this.module = module;
    this.contextHelperProvider = contextHelperProvider;
  }

  @Override
  public HttpRequestHelper get() {
    // The ContextHelper is resolved on every call. Whether it is a shared instance depends on the
    // provider passed in, not on this class.
    return provideHttpRequestHelper(module, contextHelperProvider.get());
  }

  public static HttpRequestHelperFactory create(ConfigParamsModule module,
      Provider<ContextHelper> contextHelperProvider) {
    return new HttpRequestHelperFactory(module, contextHelperProvider);
  }

  public static HttpRequestHelper provideHttpRequestHelper(ConfigParamsModule instance,
      ContextHelper contextHelper) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpRequestHelper(contextHelper));
  }
}
