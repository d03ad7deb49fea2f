/*
 * Builds ApiEvent objects for the notice-shown and consent-given events. Each public method puts
 * the details of its event into a fresh map and passes it to create. create adds the shared
 * fields, read at call time: the current time formatted by DateUtils, the API key, the user id,
 * the organization user's id and the country code. Nothing is cached, so each event carries the
 * repositories' values at the moment it is built.
 */
package io.didomi.sdk.apiEvents;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.geo.CountryCodeProvider;
import io.didomi.sdk.model.ConsentStatus;
import io.didomi.sdk.translations.DateUtils;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserAuthBase;
import io.didomi.sdk.user.UserRepository;

import java.util.HashMap;
import java.util.Map;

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

    public ApiEvent createNoticeShownApiEvent() {
        // An empty map rather than null, so the notice event still carries a parameters object.
        return create("notice.shown", new HashMap<>());
    }

    /**
     * @param action how the user gave it, e.g. "click"
     */
    public ApiEvent createConsentGivenApiEvent(String action, ConsentStatus purposes, ConsentStatus vendors) {
        Map<String, Object> parameters = new HashMap<>();
        // The three keys are the details of the consent event; the statuses are stored as they are
        // passed.
        parameters.put("action", action);
        parameters.put("purposes", purposes);
        parameters.put("vendors", vendors);
        return create("consent.given", parameters);
    }

    private ApiEvent create(String type, Map<String, Object> parameters) {
        // When no organization user is set this is null, and the event gets a null
        // organization_user_id instead of throwing.
        UserAuthBase organizationUser = organizationUserRepository.getParams();
        // The timestamp is taken when the event is built, not when it is sent.
        return new ApiEvent(type, DateUtils.formatDate(DateUtils.now()), configurationRepository.getApiKey(), userRepository.getUserId(),
                organizationUser == null ? null : organizationUser.getId(), countryCodeProvider.getCountryCode(), parameters);
    }
}
