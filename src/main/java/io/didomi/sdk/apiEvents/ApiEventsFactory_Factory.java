package io.didomi.sdk.apiEvents;

import h.a.a;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.location.CountryHelper;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserRepository;

/**
 * Each get() builds a new ApiEventsFactory, pulling every dependency from its provider at that
 * moment rather than at construction.
 */
public final class ApiEventsFactory_Factory implements a {
    private final h.a.a<ConfigurationRepository> configurationRepositoryProvider;

    private final h.a.a<ConsentRepository> consentRepositoryProvider;

    private final h.a.a<OrganizationUserRepository> organizationUserRepositoryProvider;

    private final h.a.a<UserRepository> userRepositoryProvider;

    private final h.a.a<ContextHelper> contextHelperProvider;

    private final h.a.a<CountryHelper> countryHelperProvider;

    /**
     * The providers are stored and not resolved here, so creating this factory does not build any
     * repository or helper.
     */
    public ApiEventsFactory_Factory(h.a.a<ConfigurationRepository> configurationRepositoryProvider,
            h.a.a<ConsentRepository> consentRepositoryProvider,
            h.a.a<OrganizationUserRepository> organizationUserRepositoryProvider,
            h.a.a<UserRepository> userRepositoryProvider, h.a.a<ContextHelper> contextHelperProvider,
            h.a.a<CountryHelper> countryHelperProvider) {
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.organizationUserRepositoryProvider = organizationUserRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.contextHelperProvider = contextHelperProvider;
        this.countryHelperProvider = countryHelperProvider;
    }

    public static ApiEventsFactory_Factory create(
            h.a.a<ConfigurationRepository> configurationRepositoryProvider,
            h.a.a<ConsentRepository> consentRepositoryProvider,
            h.a.a<OrganizationUserRepository> organizationUserRepositoryProvider,
            h.a.a<UserRepository> userRepositoryProvider,
            h.a.a<ContextHelper> contextHelperProvider,
            h.a.a<CountryHelper> countryHelperProvider) {
        return new ApiEventsFactory_Factory(configurationRepositoryProvider, consentRepositoryProvider
                , organizationUserRepositoryProvider, userRepositoryProvider, contextHelperProvider,
                countryHelperProvider);
    }

    /**
     * Arguments must keep this order because they are passed positionally to the ApiEventsFactory
     * constructor; the last one is a CountryHelper under the name countryCodeProvider.
     */
    public static ApiEventsFactory newInstance(ConfigurationRepository configurationRepository,
            ConsentRepository consentRepository,
            OrganizationUserRepository organizationUserRepository, UserRepository userRepository,
            ContextHelper contextHelper, CountryHelper countryCodeProvider) {
        return new ApiEventsFactory(configurationRepository, consentRepository,
                organizationUserRepository, userRepository, contextHelper, countryCodeProvider);
    }

    @Override
    public ApiEventsFactory get() {
        // The providers are read in constructor order, so any side effects of building them happen
        // in that order, configuration repository first and country helper last.
        return newInstance(configurationRepositoryProvider.get(), consentRepositoryProvider.get()
                , organizationUserRepositoryProvider.get(), userRepositoryProvider.get(),
                contextHelperProvider.get(), countryHelperProvider.get());
    }
}
