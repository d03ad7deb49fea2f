/*
 * Loads the configuration through ConfigLoader several times against the test server. It checks
 * that a fresh cache is used even when the server has changed, that an expired cache is refreshed,
 * and that an expired cache still serves once the server is stopped. The cache's age is changed by
 * moving the cache file's modification time back past one hour.
 */
package io.didomi.sdk.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import io.didomi.sdk.ConfigLoaderTest;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/**
 * The console configuration and the vendor list come from the server, are cached for their time
 * and are read from the cache when the server is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigurationTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void aChangedServerConfigurationIsLoadedAndCachedAndTheCacheServesWhenTheServerStops() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        stub.serve("configs", "{\"app\":{\"name\":\"Server Quiz\"}}");
        stub.serve("v2/vendor-list.json", "{\"vendorListVersion\":7,\"lastUpdated\":\"2022-01-01T00:00:00Z\",\"vendors\":{\"7\":{\"id\":7,\"name\":\"Server Vendor\"}}}");
        assertEquals("Server Quiz", load(context).getRemoteConfig().getApp().getName());

        stub.serve("configs", "{\"app\":{\"name\":\"Changed Quiz\"}}");
        // The server has changed, but the cache is under an hour old, so the cached name stays.
        assertEquals("Server Quiz", load(context).getRemoteConfig().getApp().getName());
        File cache = new File(context.getFilesDir(), "didomi_config_cache.json");
        // Moving the file back 3601 seconds makes it just over an hour old, so the next load
        // fetches again and picks up the change.
        cache.setLastModified(System.currentTimeMillis() - 3601 * 1000L);
        assertEquals("Changed Quiz", load(context).getRemoteConfig().getApp().getName());

        stub.server.stop();
        // Expired again, while the server can no longer answer: the stale cache is still served.
        cache.setLastModified(System.currentTimeMillis() - 3601 * 1000L);
        ConfigLoader loader = load(context);
        assertEquals("Changed Quiz", loader.getRemoteConfig().getApp().getName());
        // The vendor list also comes from its cache, holding the single vendor the server gave.
        assertEquals(Collections.singleton("7"), loader.getIabConfig().getVendors().keySet());
    }

    private static ConfigLoader load(Context context) {
        return ConfigLoaderTest.load(context, new ConfigParameters("test-key", null, null, false, null, null));
    }
}
