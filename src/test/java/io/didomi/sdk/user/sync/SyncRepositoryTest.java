/*
 * Tests SyncRepository in two ways: the age check that decides whether a sync is due, and a sync
 * round trip through the test server between two installs of one organization user. Each install
 * has its own shared preferences file and consent repository, built through the SDK's modules,
 * while both authenticate as the same user. The first install pushes consent for the cookies
 * purpose. The second, having given nothing, syncs and is handed that consent through its
 * listener.
 */
package io.didomi.sdk.user.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import io.didomi.sdk.ConfigLoaderTest;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.StubServerRule;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.di.LocaleModule;
import io.didomi.sdk.di.VendorModule;
import io.didomi.sdk.di.ViewModule;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.model.ConsentStatus;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.sync.model.ResponseConsents;
import io.didomi.sdk.sync.model.SyncParams;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserAuthWithHashParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The sync frequency is in seconds: the configuration's default, 86400, is one day. Consents go
 * through the server from one install of an organization user to another.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncRepositoryTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void aSyncIsDueOnceTheLastOneIsFrequencySecondsOld() {
        // Nulls suffice here because only isOlderThan is called, and it takes the frequency and
        // the date as arguments.
        ConsentRepository consent = new ConsentRepository(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), null, null, null, null);
        SyncRepository sync = new SyncRepository(consent, new EventsRepository(), new HttpRequestHelper(null), new OrganizationUserRepository());
        long hour = 3600 * 1000L;
        // Three hours is under the 86400-second day, so no sync is due. Twenty-five hours is over
        // it, so one is due, and a missing last sync date also counts as due.
        assertFalse(sync.isOlderThan(86400, new Date(System.currentTimeMillis() - 3 * hour)));
        assertTrue(sync.isOlderThan(86400, new Date(System.currentTimeMillis() - 25 * hour)));
        assertTrue(sync.isOlderThan(86400, null));
    }

    @Test
    public void consentsSyncedFromOneInstallAreHandedToASecondInstallOfTheSameUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The served configuration turns sync on, which the round trip needs.
        stub.serve("configs", "{\"sync\":{\"enabled\":true}}");
        ConfigParameters parameters = new ConfigParameters("test-key", null, null, false, null, null);
        ConfigLoader config = ConfigLoaderTest.load(context, parameters);
        ContextHelper contextHelper = new ContextHelper(context, parameters);
        ConsentStatus none = new ConsentStatus(Collections.emptyList(), Collections.emptyList());
        ConsentStatus cookies = new ConsentStatus(Collections.singletonList("cookies"), Collections.emptyList());

        // The first install syncs with the cookies purpose enabled and an update date of now.
        install(context, config, contextHelper, "first").blockingSync(params(config, contextHelper, "device-1", cookies, new Date()));
        SyncRepository second = install(context, config, contextHelper, "second");
        List<ResponseConsents> handed = new ArrayList<>();
        second.setListener(handed::add);
        // The second install has no purposes and no update date. It is expected to be handed
        // exactly one response, carrying the first install's cookies purpose.
        second.blockingSync(params(config, contextHelper, "device-2", none, null));
        assertEquals(1, handed.size());
        assertEquals(Collections.singletonList("cookies"), handed.get(0).getConsentPurposes().getEnabled());
    }

    /**
     * Each install gets its own preferences file named after it, so the two share nothing on the
     * device and can meet only through the server. Both authenticate with the same user id and
     * hash parameters.
     */
    private static SyncRepository install(Context context, ConfigLoader config, ContextHelper contextHelper, String name) {
        OrganizationUserRepository users = new OrganizationUserRepository();
        users.setParams(new UserAuthWithHashParams("user-42", "hash-sha256", "secret-1", "digest", null, null));
        TranslationManager translations = new TranslationManager(config, new LocaleResources(context));
        ConsentRepository consent = new VendorModule().provideConsentRepository(context.getSharedPreferences(name, Context.MODE_PRIVATE),
                new VendorRepository(config, translations), config, new ViewModule().provideConsentStatusManager(config), translations);
        return new LocaleModule().provideSyncRepository(config, new HttpRequestHelper(contextHelper), consent, new EventsRepository(), users);
    }

    /**
     * Builds sync parameters from the configuration's sync settings and the API base URL. Only the
     * device user id, the purpose status and the update date vary between calls; the other
     * statuses are empty.
     */
    private static SyncParams params(ConfigLoader config, ContextHelper contextHelper, String userId, ConsentStatus purposes, Date updated) {
        ConsentStatus none = new ConsentStatus(Collections.emptyList(), Collections.emptyList());
        return new SyncParams(config.getRemoteConfig().getSync(), null, contextHelper.getApiBaseURL(), "test", "test-key", "1.0", "app",
                "bridemex.com", userId, new Date(), updated, purposes, none, none, none, null, 2);
    }
}
