/*
 * Supplies ApiEventsFactory instances from six injected providers, one per constructor dependency.
 * The constructor and create only store the providers; nothing is resolved until get is called.
 * get then pulls one value from each provider and hands them to newInstance, which calls the
 * ApiEventsFactory constructor directly. Because newInstance takes plain values, it can also build
 * a factory from dependencies the caller already holds.
 */
package io.didomi.sdk.apiEvents;

import javax.inject.Provider;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.geo.CountryCodeProvider;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserRepository;

/**
 * Implements the raw Provider type, so get can narrow its return type to ApiEventsFactory.
 */
public final class ApiEventsFactory_Factory implements Provider {
    /**
     * Despite its name, this supplies the ConfigLoader that becomes the first constructor
     * argument.
     */
    private final javax.inject.Provider<ConfigLoader> configurationRepositoryProvider;

    private final javax.inject.Provider<ConsentRepository> consentRepositoryProvider;

    private final javax.inject.Provider<OrganizationUserRepository> organizationUserRepositoryProvider;

    private final javax.inject.Provider<UserRepository> userRepositoryProvider;

    private final javax.inject.Provider<ContextHelper> contextHelperProvider;

    private final javax.inject.Provider<CountryCodeProvider> countryCodeProviderProvider;

    public ApiEventsFactory_Factory(javax.inject.Provider<ConfigLoader> configurationRepositoryProvider,
            javax.inject.Provider<ConsentRepository> consentRepositoryProvider,
            javax.inject.Provider<OrganizationUserRepository> organizationUserRepositoryProvider,
            javax.inject.Provider<UserRepository> userRepositoryProvider, javax.inject.Provider<ContextHelper> contextHelperProvider,
            javax.inject.Provider<CountryCodeProvider> countryCodeProviderProvider) {
        // The providers are only stored, not called, and nulls are not checked here; a null
        // provider fails only when get runs.
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.organizationUserRepositoryProvider = organizationUserRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.contextHelperProvider = contextHelperProvider;
        this.countryCodeProviderProvider = countryCodeProviderProvider;
    }

    /**
     * Static creator with the same parameter order as the constructor; it returns a new wrapper
     * around the given providers.
     */
    public static ApiEventsFactory_Factory create(
            javax.inject.Provider<ConfigLoader> configurationRepositoryProvider,
            javax.inject.Provider<ConsentRepository> consentRepositoryProvider,
            javax.inject.Provider<OrganizationUserRepository> organizationUserRepositoryProvider,
            javax.inject.Provider<UserRepository> userRepositoryProvider,
            javax.inject.Provider<ContextHelper> contextHelperProvider,
            javax.inject.Provider<CountryCodeProvider> countryCodeProviderProvider) {
        return new ApiEventsFactory_Factory(configurationRepositoryProvider, consentRepositoryProvider
                , organizationUserRepositoryProvider, userRepositoryProvider, contextHelperProvider,
                countryCodeProviderProvider);
    }

    /**
     * Arguments must keep this order because they are passed positionally to the ApiEventsFactory
     * constructor.
     */
    public static ApiEventsFactory newInstance(ConfigLoader configurationRepository,
            ConsentRepository consentRepository,
            OrganizationUserRepository organizationUserRepository, UserRepository userRepository,
            ContextHelper contextHelper, CountryCodeProvider countryCodeProvider) {
        // No caching happens here, so every call yields a separate ApiEventsFactory even when
        // given the same dependencies.
        return new ApiEventsFactory(configurationRepository, consentRepository,
                organizationUserRepository, userRepository, contextHelper, countryCodeProvider);
    }

    /**
     * All six providers are resolved again on each call, so two calls give two distinct
     * ApiEventsFactory objects.
     */
    @Override
    public ApiEventsFactory get() {
        // The providers are read in constructor order, so any side effects of building them happen
        // in that order, configuration repository first and country code provider last.
        return newInstance(configurationRepositoryProvider.get(), consentRepositoryProvider.get()
                , organizationUserRepositoryProvider.get(), userRepositoryProvider.get(),
                contextHelperProvider.get(), countryCodeProviderProvider.get());
    }
}
