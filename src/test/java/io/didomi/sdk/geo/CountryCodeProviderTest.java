/*
 * Checks how CountryCodeProvider finds the country and whether that country puts consent in scope.
 * The country comes either from a last known location turned into a country by the Geocoder, or
 * from the lookup service on the test server when no location is set. The GivenGeocoder shadow
 * replaces LocationHelper's createGeocoder so that it returns the Geocoder that locate prepared
 * with Robolectric's shadow. The configuration is loaded with the network off in both tests; the
 * network comes back only where the lookup service is needed.
 */
package io.didomi.sdk.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.didomi.sdk.ConfigLoaderTest;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiExecutor;
import io.didomi.sdk.StubServerRule;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The country comes from the device's last location through the Geocoder, else from the lookup
 * service (the stand-in server); consent is in scope in the master configuration's GDPR countries
 * only. LocationHelper makes a new Geocoder per lookup,
 * so the test hands it the one Robolectric's ShadowGeocoder answers from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.didomi.sdk.geo.LocationHelper", shadows = CountryCodeProviderTest.GivenGeocoder.class)
public class CountryCodeProviderTest {
    /**
     * isInAndroidSdk is false because LocationHelper is app code, which the class configuration
     * also lists as instrumented so it can be shadowed.
     */
    @Implements(value = LocationHelper.class, isInAndroidSdk = false)
    public static class GivenGeocoder {
        /**
         * Static because Robolectric creates the shadow instances; locate sets this before each
         * provider is built.
         */
        static Geocoder geocoder;

        @Implementation
        public Geocoder createGeocoder() {
            return geocoder;
        }
    }

    @Test
    public void aLocationInAGdprCountryIsInScopeAndOneOutsideIsNot() {
        Application context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept offline for the whole test, so the country can come only from the location.
        shadowOf(manager).setActiveNetworkInfo(null);
        ConfigLoader config = ConfigLoaderTest.load(context);
        // The Geocoder answers with the code passed in, not from the coordinates. The coordinates
        // only give the device a location to look up.
        assertTrue(countryAt(context, config, 48.86, 2.35, "FR").isCountryInScope());
        assertFalse(countryAt(context, config, 40.71, -74.01, "US").isCountryInScope());
    }

    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void withoutALocationTheLookupServiceGivesTheCountry() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is saved, removed while the configuration loads, then put back so
        // the provider can reach the lookup service.
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        ConfigLoader config = ConfigLoaderTest.load(context);
        shadowOf(manager).setActiveNetworkInfo(online);
        // US is outside the configuration's GDPR countries and FR is inside, just as in the
        // location test.
        assertFalse(lookedUp(context, config, "US").isCountryInScope());
        assertTrue(lookedUp(context, config, "FR").isCountryInScope());
    }

    /**
     * Serves the code from the location endpoint and builds a provider with no location set. It
     * drains DidomiExecutor before reading the code, so lookup work the provider started has had
     * its turn.
     */
    private CountryCodeProvider lookedUp(Context context, ConfigLoader config, String code) throws Exception {
        stub.serve("location", "{\"country_code\":\"" + code + "\"}");
        HttpRequestHelper http = new HttpRequestHelper(new ContextHelper(context, new ConfigParameters("test-key", null, null, true, null, null)));
        CountryCodeProvider provider = new CountryCodeProvider(config, new ConnectivityHelper(context), http, new LocationHelper(context));
        CountDownLatch done = new CountDownLatch(1);
        DidomiExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(code, provider.getCountryCode());
        return provider;
    }

    /**
     * Reads the code right after construction with no executor wait, so the location path is
     * expected to answer at once.
     */
    private static CountryCodeProvider countryAt(Context context, ConfigLoader config, double latitude, double longitude, String code) {
        locate(context, latitude, longitude, code);
        HttpRequestHelper http = new HttpRequestHelper(new ContextHelper(context, new ConfigParameters("test-key", null, null, true, null, null)));
        CountryCodeProvider provider = new CountryCodeProvider(config, new ConnectivityHelper(context), http, new LocationHelper(context));
        assertEquals(code, provider.getCountryCode());
        return provider;
    }

    /**
     * Puts the device, allowed to locate itself, where the Geocoder finds the country (this class's
     * shadow must be in the test's configuration).
     */
    public static void locate(Context context, double latitude, double longitude, String code) {
        // The coarse location permission is granted so the last known location may be read.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Set under the network provider, the same provider the Location was created with.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.ROOT);
        address.setCountryCode(code);
        // A new Geocoder on each call, stored where the shadow hands it out. Its shadow answers
        // any lookup with this one address.
        GivenGeocoder.geocoder = new Geocoder(context);
        shadowOf(GivenGeocoder.geocoder).setFromLocation(Collections.singletonList(address));
    }
}
