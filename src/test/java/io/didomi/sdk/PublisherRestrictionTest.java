/*
 * Builds a ConsentRepository outside the app, from the bundled configuration with one publisher
 * restriction added, stores agreement to everything and decodes the TC string it writes to default
 * shared preferences. consentRepository wires the configuration loader, translations, vendor
 * repository and TCF v2 support in that order, and its client rewrites only a response that has a
 * notice section. The test checks that the restriction is encoded for purpose 7 and vendor 1 and
 * that vendor 1 loses its legitimate-interest bit.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.iabtcf.decoder.TCString;
import com.iabtcf.v2.PublisherRestriction;
import com.iabtcf.v2.RestrictionType;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteClient;
import io.didomi.sdk.remote.RemoteRequest;
import io.didomi.sdk.tcf.TcfV2Support;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * A publisher restriction in the app's configuration changes what the TC string says of the
 * vendor it names.
 */
@RunWith(RobolectricTestRunner.class)
public class PublisherRestrictionTest {
    @Test
    public void requiringConsentForAVendorsFlexiblePurposeTakesItsLegitimateInterest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // No active network, so the configuration comes without a server.
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // vendor 1 uses measure_ad_performance (IAB purpose 7), flexible, on legitimate interest only
        String restriction = "{\"id\":\"ads\",\"purposeId\":\"measure_ad_performance\",\"type\":\"req-consent\",\"vendors\":{\"type\":\"list\",\"ids\":[\"1\"]}}";
        ConsentRepository consent = consentRepository(context, PreferenceManager.getDefaultSharedPreferences(context), restriction);
        // Agreement to all four groups, with no API events recorded.
        consent.setUserStatus(true, true, true, true, "click", ConsentRepositoryTest.NO_API_EVENTS, new EventsRepository());

        TCString decoded = TCString.decode(PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", null));
        // Vendor 1 is not among the legitimate-interest vendors: the require-consent restriction
        // moves its purpose 7 to consent, leaving vendors 2 and 3.
        assertEquals(new HashSet<>(Arrays.asList(2, 3)), decoded.getVendorLegitimateInterest().toSet());
        List<PublisherRestriction> restrictions = decoded.getPublisherRestrictions();
        // Exactly one restriction entry, carrying the purpose's IAB number 7, the restriction type
        // and vendor 1 only.
        assertEquals(1, restrictions.size());
        assertEquals(7, restrictions.get(0).getPurposeId());
        assertEquals(RestrictionType.REQUIRE_CONSENT, restrictions.get(0).getRestrictionType());
        assertEquals(Collections.singleton(1), restrictions.get(0).getVendorIds().toSet());
    }

    /**
     * The services of the bundled configuration, with the restriction added to its IAB settings.
     */
    static ConsentRepository consentRepository(Context context, SharedPreferences preferences, String restriction) {
        ConfigParameters parameters = new ConfigParameters("test-key", null, null, true, null, null);
        ContextHelper contextHelper = new ContextHelper(context, parameters);
        // A client that passes each fetch through and changes only the configuration JSON.
        RemoteClient remoteClient = new RemoteClient(context, new ConnectivityHelper(context), new HttpRequestHelper(contextHelper)) {
            @Override
            public String fetchContent(RemoteRequest request) {
                String content = super.fetchContent(request);
                try {
                    JSONObject json = new JSONObject(content);
                    // Only the content with a notice section gets the restriction; other content
                    // is just re-serialized. put replaces any restrictions array already there
                    // with one holding this restriction, and a missing app, vendors or iab object
                    // throws a JSONException.
                    if (json.has("notice")) {
                        json.getJSONObject("app").getJSONObject("vendors").getJSONObject("iab").put("restrictions", new org.json.JSONArray().put(new JSONObject(restriction)));
                    }
                    return json.toString();
                } catch (org.json.JSONException e) {
                    // Unparseable content or a missing section becomes an unchecked exception,
                    // failing the build of the repository and the test.
                    throw new IllegalStateException(e);
                }
            }
        };
        ConfigLoader loader = new ConfigLoader(remoteClient, contextHelper, parameters);
        // Loaded through the overriding client before the translations and repositories are built
        // on the loader.
        loader.load(context);
        TranslationManager translations = new TranslationManager(loader, new LocaleResources(context));
        return new ConsentRepository(preferences, new VendorRepository(loader, translations), loader, new TcfV2Support(), translations);
    }
}
