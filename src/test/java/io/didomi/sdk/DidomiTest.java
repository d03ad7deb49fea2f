/*
 * Starts the app's main screen offline and waits until the consent SDK reports ready. It then
 * checks that the notice is shown and that consent is needed inside a GDPR country but not outside
 * one. It also checks that giving all consent survives a restart of the SDK, both in the consent
 * token and in the TC string stored under IABTCF_TCString. A listener counts ready and show
 * events. idleUntil alternates short sleeps with main looper idles until a count reaches its
 * target or 20 seconds pass. restart calls initialize again with the same parameters and waits for
 * one more ready event.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bridemex.drivingtest.AppTestBase;
import com.bridemex.drivingtest.main;
import com.iabtcf.decoder.TCString;

import io.didomi.sdk.event.EmptyListener;
import io.didomi.sdk.event.ReadyEvent;
import io.didomi.sdk.event.ShowEvent;
import io.didomi.sdk.geo.CountryCodeProviderTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The app's start initialises the consent SDK offline from its assets; the consent the user gives
 * is kept, reported and signalled to TCF, also after the SDK starts over.
 */
public class DidomiTest extends AppTestBase {
    /**
     * The purpose ids of the bundled configuration, all of which must be enabled after full
     * consent.
     */
    private static final Set<String> PURPOSES = new HashSet<>(Arrays.asList("cookies", "select_basic_ads", "create_ads_profile", "select_personalized_ads", "measure_ad_performance", "measure_content_performance", "improve_products"));
    /**
     * The vendor ids of the bundled configuration, the same set ComponentHolderTest expects.
     */
    private static final Set<String> VENDORS = new HashSet<>(Arrays.asList("1", "2", "3", "4", "bridemex"));

    private int readyEvents;
    private int showEvents;
    /**
     * The counts belong to each test instance, and restart compares against the value taken before
     * it calls initialize.
     */
    private final EmptyListener listener = new EmptyListener() {
        @Override
        public void visit(ReadyEvent event) {
            readyEvents++;
        }

        @Override
        public void visit(ShowEvent event) {
            showEvents++;
        }
    };

    @Before
    public void startTheAppOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The listener is added before main starts, so the first ready event is not missed.
        Didomi.getInstance().addEventListener(listener);
        Robolectric.buildActivity(main.class).setup();
        idleUntil(() -> readyEvents == 1);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The wait is bounded by 20 seconds of wall time, and each turn sleeps 5 ms and then runs
        // whatever was posted to the main looper.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void giveAllAndRestart() throws Exception {
        Didomi didomi = Didomi.getInstance();
        // Consent for everything is recorded with the source click through the SDK's own
        // repositories, so the restart has to read it back.
        didomi.getConsentRepository().setUserStatus(true, true, true, true, "click", didomi.apiEventsRepository, didomi.getEventsRepository());
        // Once consent is set it is no longer requested, and callers check that this still holds
        // after the restart.
        assertFalse(didomi.shouldConsentBeCollected());
        restart();
    }

    private Didomi restart() throws Exception {
        // The count is taken before initialize, so the wait is for a new ready event and not the
        // one from startTheAppOffline.
        int started = readyEvents;
        Didomi didomi = Didomi.getInstance();
        didomi.initialize(RuntimeEnvironment.getApplication(), didomi.configParameters);
        idleUntil(() -> readyEvents == started + 1);
        return didomi;
    }

    @Test
    public void theAppsStartMakesTheSdkReadyOnItsAssetsAndShowsTheNotice() throws Exception {
        Didomi didomi = Didomi.getInstance();
        assertEquals("Driving Test", didomi.configurationRepository.getRemoteConfig().getApp().getName());
        assertTrue(didomi.shouldConsentBeCollected());
        idleUntil(() -> showEvents == 1);
    }

    @Test
    @Config(instrumentedPackages = "io.didomi.sdk.geo.LocationHelper", shadows = CountryCodeProviderTest.GivenGeocoder.class)
    public void aLocationInAGdprCountryMakesConsentRequiredAndOneOutsideDoesNot() throws Exception {
        // A point located in country FR must make consent required after the restart.
        CountryCodeProviderTest.locate(RuntimeEnvironment.getApplication(), 48.86, 2.35, "FR");
        assertTrue(restart().shouldConsentBeCollected());
        // A point located in country US must make consent not required after the next restart.
        CountryCodeProviderTest.locate(RuntimeEnvironment.getApplication(), 40.71, -74.01, "US");
        assertFalse(restart().shouldConsentBeCollected());
    }

    @Test
    public void consentGivenToAllIsKeptAndReportedAfterARestart() throws Exception {
        giveAllAndRestart();
        assertFalse(Didomi.getInstance().shouldConsentBeCollected());
        UserStatus status = Didomi.getInstance().getConsentRepository().getConsentToken();
        assertEquals(PURPOSES, new HashSet<>(status.getPurposesStatus().getEnabled()));
        assertEquals(VENDORS, new HashSet<>(status.getVendorsStatus().getEnabled()));
        assertTrue(status.getPurposesStatus().getDisabled().isEmpty() && status.getVendorsStatus().getDisabled().isEmpty());
    }

    @Test
    public void theTcStringHoldsTheConsentedPurposesAndVendorsAfterARestart() throws Exception {
        giveAllAndRestart();
        String tcString = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("IABTCF_TCString", null);
        TCString decoded = TCString.decode(tcString);
        // The TC string holds numeric IAB purpose ids rather than the string ids used above.
        // Vendor 4 has consent but no legitimate interest.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 7, 8, 10)), decoded.getPurposesConsent().toSet());
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4)), decoded.getVendorConsent().toSet());
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), decoded.getVendorLegitimateInterest().toSet());
    }
}
