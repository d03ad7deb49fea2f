/*
 * Builds RemoteClient instances for dependency injection from a ConfigParamsModule and three
 * providers: one for the Context, one for the connectivity helper and one for the HTTP helper.
 * Each get() pulls a fresh value from all three providers and passes them through the static
 * provideRemoteClient to the module. The result is checked for null, and the check throws instead
 * of returning null. Nothing is cached here, so whether clients are shared depends on the module
 * and the supplied providers.
 */
package io.didomi.sdk.di;

import android.content.Context;

import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteClient;

public final class RemoteClientFactory implements javax.inject.Provider<RemoteClient> {
    private final ConfigParamsModule module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<ConnectivityHelper> connectivityHelperProvider;

    private final javax.inject.Provider<HttpRequestHelper> httpRequestHelperProvider;

    public RemoteClientFactory(
    ConfigParamsModule module,
    javax.inject.Provider<Context> contextProvider,
    javax.inject.Provider<ConnectivityHelper> connectivityHelperProvider,
    javax.inject.Provider<HttpRequestHelper> httpRequestHelperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.connectivityHelperProvider = connectivityHelperProvider;
        this.httpRequestHelperProvider = httpRequestHelperProvider;
    }

    @Override
    public RemoteClient get() {
        // Arguments are evaluated left to right: Context first, then the connectivity helper, then
        // the HTTP helper.
        return provideRemoteClient(module, contextProvider.get(), connectivityHelperProvider.get(), httpRequestHelperProvider.get());
    }

    public static RemoteClientFactory create(
    ConfigParamsModule module,
    javax.inject.Provider<Context> contextProvider,
    javax.inject.Provider<ConnectivityHelper> connectivityHelperProvider,
    javax.inject.Provider<HttpRequestHelper> httpRequestHelperProvider) {
        return new RemoteClientFactory(module, contextProvider, connectivityHelperProvider, httpRequestHelperProvider);
    }

    /**
     * Static, so wiring code can call it without a provider instance. The arguments go to
     * provideRemoteClient in the order context, connectivity helper, HTTP helper.
     */
    public static RemoteClient provideRemoteClient(ConfigParamsModule instance,
     Context context, ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper) {
        RemoteClient remoteClient = instance.provideRemoteClient(context, connectivityHelper, httpRequestHelper);
        // A null from the module fails here, at the injection site, rather than later in callers.
        dagger.internal.Preconditions.checkNotNullFromProvides(remoteClient);
        return remoteClient;
    }
}
