/*
 * Provides the ApiEventsRepository, hooked up to connectivity changes, and hands out the
 * OrganizationUserRepository passed in at construction.
 */
package io.didomi.sdk.di;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.apiEvents.ApiEventsFactory;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiExecutor;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import javax.inject.Singleton;

@Module
public class CoreModule {
    public CoreModule(OrganizationUserRepository organizationUserRepository) {
        this.organizationUserRepository = organizationUserRepository;
    }

    @NonNull
    private final OrganizationUserRepository organizationUserRepository;

    @Provides
    @Singleton
    public ApiEventsRepository provideApiEventsRepository(
            ApiEventsFactory apiEventsFactory,
            ConnectivityHelper connectivityHelper,
            ContextHelper contextHelper,
            DidomiExecutor didomiExecutor,
            HttpRequestHelper httpRequestHelper
    ) {
        final ApiEventsRepository apiEventsRepository = new ApiEventsRepository(
                apiEventsFactory,
                connectivityHelper,
                contextHelper,
                didomiExecutor,
                httpRequestHelper
        );

        // Registers the new repository with the connectivity helper before anyone receives it, so
        // the helper can call it back when connectivity changes. Because the binding is
        // @Singleton, this registration happens once per component.
        connectivityHelper.addListener(apiEventsRepository);
        return apiEventsRepository;
    }

    @NonNull
    @Provides
    @Singleton
    public OrganizationUserRepository getOrganizationUserRepository() {
        return organizationUserRepository;
    }
}
