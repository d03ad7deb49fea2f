/*
 * Resolves the user's two-letter country code once, while the object is being constructed, and
 * answers whether that code is in the master config's GDPR country list. The constructor first
 * asks LocationHelper for the device address. Only if that yields null does it start a JSON
 * request, and the response callback writes the shared countryCode field when HttpRequestHelper
 * invokes it. Until then, and after a failed, skipped or offline lookup, getCountryCode returns
 * null.
 */
package io.didomi.sdk.geo;

import android.location.Address;

import kotlin.collections.CollectionsKt;

import io.didomi.sdk.Logger;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.JsonResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class CountryCodeProvider {
    private final ConfigLoader configurationRepository;
    private final ConnectivityHelper connectivityHelper;
    private final HttpRequestHelper httpRequestHelper;
    private final LocationHelper locationHelper;
    /**
     * Null means unknown. It is written by the constructor and afterwards only by the response
     * callback.
     */
    private String countryCode;

    private final JsonResponseCallback callback = new JsonResponseCallback() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            // Both checks are needed because has() is also true for an explicit JSON null, and
            // isNull filters that case out.
            if (jsonObject.has("country_code") && !jsonObject.isNull("country_code")) {
                try {
                    String code = jsonObject.getString("country_code");
                    // Only a code of exactly two characters is stored. For example "USA" (length
                    // 3) leaves the field unchanged, and it is still null here because a request
                    // only starts when the location lookup gave null.
                    if (code.length() == 2) {
                        setCountryCode(code);
                    }
                } catch (JSONException e) {
                    Logger.error("Unable to get the country code from API response", e);
                    setCountryCode(null);
                }
            }
        }

        @Override
        public void onFailure(JSONObject jsonObject) {
            // A failed request leaves the code unknown rather than throwing.
            setCountryCode(null);
        }
    };

    public CountryCodeProvider(ConfigLoader configurationRepository, ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper, LocationHelper locationHelper) {
        this.configurationRepository = configurationRepository;
        this.connectivityHelper = connectivityHelper;
        this.httpRequestHelper = httpRequestHelper;
        this.locationHelper = locationHelper;

        // Requires the loader to return a non-null remote config and app object at construction
        // time, because both are dereferenced here.
        if (configurationRepository.getRemoteConfig().getApp().shouldSkipCountryLookup()) {
            // The remote configuration asks to skip the country lookup, so the country code stays unknown.
            countryCode = null;
        } else {
            // First we try to get the user country code from the device location.
            countryCode = getLocationCountryCode();

            // If the user country code could not be found, then we will try the API
            if (countryCode == null) {
                fetchCountryCode();
            }
        }
    }

    private void fetchCountryCode() {
        // With no connection no request is sent, and the code stays null for the life of this
        // instance because fetchCountryCode is called only from the constructor.
        if (!connectivityHelper.isConnected()) {
            Logger.info("No connection to API server.");
            return;
        }

        // A system property can override the endpoint; otherwise the built-in default URL is used.
        httpRequestHelper.requestJson(System.getProperty("didomi.location.url", "https://location.service.example/locations/current"), callback);
    }

    private void setCountryCode(String code) {
        countryCode = code;
    }

    private String getLocationCountryCode() {
        Address address = locationHelper.getUserAddress();
        return (address == null) ? null : address.getCountryCode();
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final boolean isCountryInScope() {
        // The match uses the list's contains, so it is exact and case-sensitive, and a null code
        // counts as in scope only if the list holds a null element.
        return CollectionsKt.contains(configurationRepository.getMasterConfig().getGdprCountryCodes(), countryCode);
    }
}
