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
 * Hands the Didomi instance each service of the component; the bodies come with Didomi.
 */
public final class DidomiInjector {
    public static void injectApiEventsRepository(Didomi didomi, ApiEventsRepository apiEventsRepository) {
    }

    public static void injectConfigurationRepository(Didomi didomi, ConfigLoader configLoader) {
    }

    public static void injectConnectivityHelper(Didomi didomi, ConnectivityHelper connectivityHelper) {
    }

    public static void injectConsentRepository(Didomi didomi, ConsentRepository consentRepository) {
    }

    public static void injectContextHelper(Didomi didomi, ContextHelper contextHelper) {
    }

    public static void injectCountryCodeProvider(Didomi didomi, CountryCodeProvider countryCodeProvider) {
    }

    public static void injectConfigParameters(Didomi didomi, ConfigParameters configParameters) {
    }

    public static void injectHttpRequestHelper(Didomi didomi, HttpRequestHelper httpRequestHelper) {
    }

    public static void injectTranslationManager(Didomi didomi, TranslationManager translationManager) {
    }

    public static void injectConsentStringEncoder(Didomi didomi, ConsentStringEncoder consentStringEncoder) {
    }

    public static void injectRemoteClient(Didomi didomi, RemoteClient remoteClient) {
    }

    public static void injectLocaleResources(Didomi didomi, LocaleResources localeResources) {
    }

    public static void injectSharedPreferences(Didomi didomi, SharedPreferences sharedPreferences) {
    }

    public static void injectOrganizationUserLocalSource(Didomi didomi, SyncRepository syncRepository) {
    }

    public static void injectConsentStatusManager(Didomi didomi, ConsentStatusManager consentStatusManager) {
    }

    public static void injectUiStateRepository(Didomi didomi, UiStateRepository uiStateRepository) {
    }

    public static void injectUiProvider(Didomi didomi, UiProvider uiProvider) {
    }

    public static void injectConsentChoices(Didomi didomi, ConsentChoices consentChoices) {
    }

    public static void injectApiConfig(Didomi didomi, ApiConfig apiConfig) {
    }

    public static void injectUserRepository(Didomi didomi, UserRepository userRepository) {
    }

    public static void injectVendorRepository(Didomi didomi, VendorRepository vendorRepository) {
    }
}
