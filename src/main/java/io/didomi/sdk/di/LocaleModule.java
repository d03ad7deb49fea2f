/*
 * Provides a SyncRepository only when the remote configuration enables sync, and null otherwise.
 */
package io.didomi.sdk.di;

import androidx.annotation.Nullable;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.sync.SyncRepository;

@Module
public class LocaleModule {

    // Only available when the remote configuration enables user sync
    @Nullable
    @Provides
    public SyncRepository provideSyncRepository(
            ConfigLoader configurationRepository,
            HttpRequestHelper httpRequestHelper,
            ConsentRepository consentRepository,
            EventsRepository eventsRepository,
            OrganizationUserRepository organizationUserRepository
    ) {
        // The binding is unscoped, so the sync flag is read on every request. With sync disabled
        // the call returns null, and the four other dependencies are received but unused.
        return configurationRepository.getRemoteConfig().getSync().getEnabled()
                ? new SyncRepository(consentRepository, eventsRepository, httpRequestHelper, organizationUserRepository)
                : null;
    }

}
