package io.didomi.sdk.apiEvents;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.geo.CountryCodeProvider;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserRepository;

/**
 * Builds the analytics events sent to the backend from the configuration, the consent, the users
 * and the country.
 */
public class ApiEventsFactory {
    private final ConfigLoader configurationRepository;
    private final ConsentRepository consentRepository;
    private final OrganizationUserRepository organizationUserRepository;
    private final UserRepository userRepository;
    private final ContextHelper contextHelper;
    private final CountryCodeProvider countryCodeProvider;

    public ApiEventsFactory(ConfigLoader configurationRepository, ConsentRepository consentRepository, OrganizationUserRepository organizationUserRepository, UserRepository userRepository, ContextHelper contextHelper, CountryCodeProvider countryCodeProvider) {
        this.configurationRepository = configurationRepository;
        this.consentRepository = consentRepository;
        this.organizationUserRepository = organizationUserRepository;
        this.userRepository = userRepository;
        this.contextHelper = contextHelper;
        this.countryCodeProvider = countryCodeProvider;
    }
}
