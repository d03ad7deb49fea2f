package io.didomi.sdk.di;

import android.content.Context;

import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteClient;

/**
 * Provider of the RemoteClient built by ConfigParamsModule. Nothing is cached here, so every get()
 * calls the three inner providers and the factory method again.
 */
public final class ConsentRepositoryModule implements javax.inject.Provider<RemoteClient> {
    private final ConfigParamsModule module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<ConnectivityHelper> remoteProvider;

    private final javax.inject.Provider<HttpRequestHelper> configProvider;

    public ConsentRepositoryModule(
    ConfigParamsModule module,
    javax.inject.Provider<Context> contextProvider,
    javax.inject.Provider<ConnectivityHelper> remoteProvider,
    javax.inject.Provider<HttpRequestHelper> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.remoteProvider = remoteProvider;
        this.configProvider = configProvider;
    }

    @Override
    public RemoteClient get() {
        return provideRemoteService(module, contextProvider.get(), remoteProvider.get(), configProvider.get());
    }

    public static ConsentRepositoryModule create(
    ConfigParamsModule module,
    javax.inject.Provider<Context> contextProvider,
    javax.inject.Provider<ConnectivityHelper> remoteProvider,
    javax.inject.Provider<HttpRequestHelper> configProvider) {
        return new ConsentRepositoryModule(module, contextProvider, remoteProvider, configProvider);
    }

    /**
     * Static, so wiring code can call it without a provider instance. The arguments go to
     * provideRemoteFilesHelper in the order context, connectivity helper, HTTP helper.
     */
    public static RemoteClient provideRemoteService(ConfigParamsModule instance,
     Context context, ConnectivityHelper remote, HttpRequestHelper config) {
        RemoteClient remoteClient = instance.provideRemoteFilesHelper(context, remote, config);
        dagger.internal.Preconditions.checkNotNullFromProvides(remoteClient);
        return remoteClient;
    }
}
