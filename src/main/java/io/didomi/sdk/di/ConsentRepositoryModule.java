package io.didomi.sdk.di;

import android.content.Context;

import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteClient;

/**
 * Provider of the RemoteClient built by ConfigParamsModule. Nothing is cached here, so every get()
 * calls the three inner providers and the factory method again.
 */
public final class ConsentRepositoryModule implements h.a.a<RemoteClient> {
    private final ConfigParamsModule module;

    private final h.a.a<Context> contextProvider;

    private final h.a.a<ConnectivityHelper> remoteProvider;

    private final h.a.a<HttpRequestHelper> configProvider;

    public ConsentRepositoryModule(
    ConfigParamsModule module,
    h.a.a<Context> contextProvider,
    h.a.a<ConnectivityHelper> remoteProvider,
    h.a.a<HttpRequestHelper> configProvider) {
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
    h.a.a<Context> contextProvider,
    h.a.a<ConnectivityHelper> remoteProvider,
    h.a.a<HttpRequestHelper> configProvider) {
        return new ConsentRepositoryModule(module, contextProvider, remoteProvider, configProvider);
    }

    /**
     * Static, so wiring code can call it without a provider instance. The arguments go to
     * provideRemoteFilesHelper in the order context, connectivity helper, HTTP helper.
     */
    public static RemoteClient provideRemoteService(ConfigParamsModule instance,
     Context context, ConnectivityHelper remote, HttpRequestHelper config) {
        RemoteClient remoteClient = instance.provideRemoteFilesHelper(context, remote, config);
        g.a.b.d(remoteClient);
        return remoteClient;
    }
}
