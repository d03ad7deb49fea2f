/*
 * Builds an ApiEventsRepository by hand from the same helpers the SDK wires together, with no
 * active network. It checks that an event triggered offline is held back and is sent once
 * connectivity returns. The network state is changed through Robolectric's ConnectivityManager
 * shadow, and the registered network callbacks are called directly to announce the network.
 * Sending happens on DidomiExecutor, so the test drains it before counting the requests the server
 * received.
 */
package io.didomi.sdk.apiEvents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import io.didomi.sdk.ConfigLoaderTest;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiExecutor;
import io.didomi.sdk.StubServerRule;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.di.CoreModule;
import io.didomi.sdk.geo.CountryCodeProvider;
import io.didomi.sdk.geo.LocationHelper;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Events wait in a queue while the device is offline and reach the server when the network is
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiEventsRepositoryTest {
    /**
     * Records the events posted to it, which the assertions count and inspect.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void anEventSentOfflineArrivesOnceTheNetworkIsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default connected network is saved before going offline so it can be restored later.
        NetworkInfo online = manager.getActiveNetworkInfo();
        Network network = manager.getActiveNetwork();
        // Offline from the start, including while the configuration loads and the repository is
        // built.
        shadowOf(manager).setActiveNetworkInfo(null);
        ConfigLoader config = ConfigLoaderTest.load(context);
        ContextHelper contextHelper = new ContextHelper(context, new ConfigParameters("test-key", null, null, true, null, null));
        ConnectivityHelper connectivity = new ConnectivityHelper(context);
        HttpRequestHelper http = new HttpRequestHelper(contextHelper);
        OrganizationUserRepository users = new OrganizationUserRepository();
        ApiEventsFactory factory = new ApiEventsFactory(config, null, users, new UserRepository(PreferenceManager.getDefaultSharedPreferences(context)),
                contextHelper, new CountryCodeProvider(config, connectivity, http, new LocationHelper(context)));
        // Obtained through CoreModule as the SDK gets it, running on the shared executor.
        ApiEventsRepository events = new CoreModule(users).provideApiEventsRepository(factory, connectivity, contextHelper, DidomiExecutor.getInstance(), http);

        // With no network the event must wait, so the server still has none once the executor has
        // drained.
        events.triggerNoticeShownEvent();
        drainExecutor();
        assertEquals(0, stub.server.events().size());

        shadowOf(manager).setActiveNetworkInfo(online);
        // Restoring the network info alone is not relied on; each callback the repository
        // registered is also told that the network is available.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        // Drained twice, so a send scheduled from within an executor task also gets its turn to
        // run.
        drainExecutor();
        drainExecutor();
        assertEquals(1, stub.server.events().size());
        // Exactly one request with the notice.shown type: the queued event arrives once and is not
        // duplicated.
        assertTrue(stub.server.events().get(0), stub.server.events().get(0).contains("\"type\":\"notice.shown\""));
    }

    /**
     * Queues a marker task on DidomiExecutor and waits up to ten seconds for it to run, failing
     * the test on timeout.
     */
    private static void drainExecutor() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DidomiExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
