package io.didomi.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.model.ConsentStatus;
import io.didomi.sdk.tcf.TcfV2Support;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * What counts as a stored choice: a refusal does, a choice that misses a vendor of the
 * configuration does not.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentRepositoryTest {
    /** Sends no consent given event: these tests run without the API. */
    static final ApiEventsRepository NO_API_EVENTS = new ApiEventsRepository(null, null, null, null, null) {
        @Override
        public void triggerConsentGivenEvent(String action, ConsentStatus purposes, ConsentStatus vendors) {
        }
    };
    /**
     * Every repository built in a test shares these preferences.
     */
    private SharedPreferences preferences;
    private ConfigLoader loader;
    private TranslationManager translations;

    @Before
    public void loadOffline() {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        loader = ConfigLoaderTest.load(context);
        translations = new TranslationManager(loader, new LocaleResources(context));
    }

    /**
     * A new repository each time, so a check sees only what was stored, not what an earlier
     * instance holds.
     */
    private ConsentRepository start() {
        return new ConsentRepository(preferences, new VendorRepository(loader, translations), loader, new TcfV2Support(), translations);
    }

    @Test
    public void aRefusalIsAChoiceButOneMissingAVendorAsksAgain() throws Exception {
        // A stored refusal counts as a choice, so the user isn't asked again.
        start().setUserStatus(false, true, false, true, "click", NO_API_EVENTS, new EventsRepository());
        assertFalse(start().isUserStatusPartial());

        // The token is stored as JSON under TOKEN_KEY; the refusal put the vendors into
        // "disabled".
        JSONObject token = new JSONObject(preferences.getString(ConsentRepository.TOKEN_KEY, null));
        JSONArray refused = token.getJSONObject("vendors").getJSONArray("disabled");
        for (int i = 0; i < refused.length(); i++) {
            // Vendor "4" is removed, so it is now neither enabled nor disabled.
            if (refused.getString(i).equals("4")) {
                refused.remove(i);
            }
        }
        // commit writes at once, so the next repository reads the edited token.
        preferences.edit().putString(ConsentRepository.TOKEN_KEY, token.toString()).commit();
        // A vendor of the configuration missing from the token makes the status partial, and
        // consent is asked again.
        assertTrue(start().isUserStatusPartial());
    }
}
