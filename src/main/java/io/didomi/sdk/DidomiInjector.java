/*
 * Stores services into package-visible fields of a Didomi instance, one static method per field,
 * so the component can wire up a Didomi it did not construct. Each call is a plain assignment: a
 * later call for the same field replaces the earlier value, and a null argument is stored as
 * given. Nothing here checks that every field was set. Code that reads these fields relies on them
 * being injected before it runs. NoticeView, for example, builds its BannerViewModel from
 * configurationRepository, apiEventsRepository, translationManager and localeResources.
 */
package io.didomi.sdk;

import android.content.SharedPreferences;

import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.consent.ConsentStringEncoder;
import io.didomi.sdk.geo.CountryCodeProvider;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteClient;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.UiProvider;
import io.didomi.sdk.ui.UiStateRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.sync.SyncRepository;
import io.didomi.sdk.v4.ConsentStatusManager;

/**
 * Hands the Didomi instance each service of the component.
 */
public final class DidomiInjector {
    /**
     * NoticeView hands this repository to each BannerViewModel it builds, so it has to be injected
     * before a notice is shown.
     */
    public static void injectApiEventsRepository(Didomi didomi, ApiEventsRepository apiEventsRepository) {
        didomi.apiEventsRepository = apiEventsRepository;
    }

    /**
     * The ConfigLoader is stored in the field named configurationRepository. Readers of the
     * configuration, NoticeView among them, look for it there.
     */
    public static void injectConfigurationRepository(Didomi didomi, ConfigLoader configLoader) {
        didomi.configurationRepository = configLoader;
    }

    public static void injectConnectivityHelper(Didomi didomi, ConnectivityHelper connectivityHelper) {
        didomi.connectivityHelper = connectivityHelper;
    }

    public static void injectConsentRepository(Didomi didomi, ConsentRepository consentRepository) {
        didomi.consentRepository = consentRepository;
    }

    public static void injectContextHelper(Didomi didomi, ContextHelper contextHelper) {
        didomi.contextHelper = contextHelper;
    }

    public static void injectCountryCodeProvider(Didomi didomi, CountryCodeProvider countryCodeProvider) {
        didomi.countryCodeProvider = countryCodeProvider;
    }

    public static void injectConfigParameters(Didomi didomi, ConfigParameters configParameters) {
        didomi.configParameters = configParameters;
    }

    public static void injectHttpRequestHelper(Didomi didomi, HttpRequestHelper httpRequestHelper) {
        didomi.httpRequestHelper = httpRequestHelper;
    }

    public static void injectTranslationManager(Didomi didomi, TranslationManager translationManager) {
        didomi.translationManager = translationManager;
    }

    public static void injectConsentStringEncoder(Didomi didomi, ConsentStringEncoder consentStringEncoder) {
        didomi.consentStringEncoder = consentStringEncoder;
    }

    public static void injectRemoteClient(Didomi didomi, RemoteClient remoteClient) {
        didomi.remoteClient = remoteClient;
    }

    /**
     * localeResources goes, with translationManager, into the BannerViewModel that NoticeView
     * builds.
     */
    public static void injectLocaleResources(Didomi didomi, LocaleResources localeResources) {
        didomi.localeResources = localeResources;
    }

    public static void injectSharedPreferences(Didomi didomi, SharedPreferences sharedPreferences) {
        didomi.sharedPreferences = sharedPreferences;
    }

    public static void injectSyncRepository(Didomi didomi, SyncRepository syncRepository) {
        didomi.syncRepository = syncRepository;
    }

    public static void injectConsentStatusManager(Didomi didomi, ConsentStatusManager consentStatusManager) {
        didomi.consentStatusManager = consentStatusManager;
    }

    public static void injectUiStateRepository(Didomi didomi, UiStateRepository uiStateRepository) {
        didomi.uiStateRepository = uiStateRepository;
    }

    /**
     * NoticeView reads uiProvider both to watch whether the notice stays visible and to open the
     * preferences, so it has to be set before a notice is created.
     */
    public static void injectUiProvider(Didomi didomi, UiProvider uiProvider) {
        didomi.uiProvider = uiProvider;
    }

    public static void injectConsentChoices(Didomi didomi, ConsentChoices consentChoices) {
        didomi.consentChoices = consentChoices;
    }

    public static void injectApiConfig(Didomi didomi, ApiConfig apiConfig) {
        didomi.apiConfig = apiConfig;
    }

    public static void injectUserRepository(Didomi didomi, UserRepository userRepository) {
        didomi.userRepository = userRepository;
    }

    public static void injectVendorRepository(Didomi didomi, VendorRepository vendorRepository) {
        didomi.vendorRepository = vendorRepository;
    }
}
