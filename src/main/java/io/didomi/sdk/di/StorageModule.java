package io.didomi.sdk.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.remote.RemoteClient;

@Module
public class StorageModule {

    /**
     * Unscoped: each injection builds a new repository.
     */
    @Provides
    public ConfigurationRepository provideConfiguration(
            Context context,
            ContextHelper contextHelper,
            ConfigParameters parameters,
            RemoteClient remoteFilesHelper
    ) {
        final ConfigurationRepository configurationRepository = new ConfigurationRepository(remoteFilesHelper, contextHelper, parameters);
        // Initialized before return, so consumers never receive an uninitialized one.
        configurationRepository.initialize(context);
        return configurationRepository;
    }
}
