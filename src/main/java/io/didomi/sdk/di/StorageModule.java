/*
 * Builds a ConfigLoader and calls load on it before handing it out.
 */
package io.didomi.sdk.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.remote.RemoteClient;

@Module
public class StorageModule {

    @Provides
    public ConfigLoader provideConfigLoader(
            Context context,
            ContextHelper contextHelper,
            ConfigParameters parameters,
            RemoteClient remoteClient
    ) {
        final ConfigLoader configurationRepository = new ConfigLoader(remoteClient, contextHelper, parameters);
        // Called before returning, so consumers never receive a loader on which load has not been
        // called. ViewModule and LocaleModule read getRemoteConfig() as soon as they receive one.
        configurationRepository.load(context);
        return configurationRepository;
    }
}
