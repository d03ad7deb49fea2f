/*
 * Supplies an ApiEventsRepository on demand by pulling one value from each of five dependency
 * providers and passing them, with the CoreModule instance, to
 * CoreModule.provideApiEventsRepository. The module and providers are fixed at construction. Each
 * get() resolves the providers again and keeps no result itself. The static provide method is the
 * one place the module is called and the null check applied, so the get() path and direct static
 * calls follow the same rule.
 */
package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.apiEvents.ApiEventsFactory;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiExecutor;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import javax.inject.Provider;

public final class ApiEventsRepositoryFactory implements Provider<ApiEventsRepository> {
  /**
   * Module whose provideApiEventsRepository builds the repository and registers it as a
   * connectivity listener.
   */
  private final CoreModule module;

  /**
   * Held unresolved, so each dependency is obtained only when get() runs, not when the factory is
   * built.
   */
  private final Provider<ApiEventsFactory> apiEventsFactoryProvider;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  private final Provider<DidomiExecutor> didomiExecutorProvider;

  private final Provider<HttpRequestHelper> httpRequestHelperProvider;

  public ApiEventsRepositoryFactory(
      CoreModule module,
      Provider<ApiEventsFactory> apiEventsFactoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<DidomiExecutor> didomiExecutorProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider) {
    this.module = module;
    this.apiEventsFactoryProvider = apiEventsFactoryProvider;
    this.connectivityHelperProvider = connectivityHelperProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.didomiExecutorProvider = didomiExecutorProvider;
    this.httpRequestHelperProvider = httpRequestHelperProvider;
  }

  @Override
  public ApiEventsRepository get() {
    // Java evaluates arguments left to right, so the events factory, connectivity helper, context
    // helper, executor and HTTP helper providers are asked in that order. An exception from one
    // stops the later ones from being called.
    return provideApiEventsRepository(module, apiEventsFactoryProvider.get(), connectivityHelperProvider.get(), contextHelperProvider.get(), didomiExecutorProvider.get(), httpRequestHelperProvider.get());
  }

  public static ApiEventsRepositoryFactory create(
      CoreModule module,
      Provider<ApiEventsFactory> apiEventsFactoryProvider,
      Provider<ConnectivityHelper> connectivityHelperProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<DidomiExecutor> didomiExecutorProvider,
      Provider<HttpRequestHelper> httpRequestHelperProvider) {
    return new ApiEventsRepositoryFactory(module, apiEventsFactoryProvider, connectivityHelperProvider, contextHelperProvider, didomiExecutorProvider, httpRequestHelperProvider);
  }

  public static ApiEventsRepository provideApiEventsRepository(CoreModule instance,
      ApiEventsFactory apiEventsFactory, ConnectivityHelper connectivityHelper,
      ContextHelper contextHelper, DidomiExecutor didomiExecutor,
      HttpRequestHelper httpRequestHelper) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideApiEventsRepository(apiEventsFactory, connectivityHelper, contextHelper, didomiExecutor, httpRequestHelper));
  }
}
