/*
 * Loads the SDK configuration with no active network and checks what the bundled assets yield: the
 * purposes in order, the IAB vendor list and its highest id, the enabled languages and TCF v2
 * being on. It also checks translation in a chosen language, the choice of the device language and
 * the website name macro. load builds a ConfigLoader from a RemoteClient, a ContextHelper and the
 * given parameters, then calls load on it. Several tests write cache files into the files
 * directory and call load again to see which source wins. Before each test the network is removed
 * and one loader is made, so later loads run in the same offline state.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteClient;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The bundled configuration loads with no network and remote configuration off.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    private Context context;
    private ConfigLoader loader;

    @Before
    public void loadOffline() {
        context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        loader = load(context);
    }

    /**
     * Every caller uses the same parameters: a test key, true as the fourth argument and null
     * elsewhere.
     */
    public static ConfigLoader load(Context context) {
        return load(context, new ConfigParameters("test-key", null, null, true, null, null));
    }

    public static ConfigLoader load(Context context, ConfigParameters parameters) {
        ContextHelper contextHelper = new ContextHelper(context, parameters);
        // The loader gets a real RemoteClient, so it is the missing network set in loadOffline
        // that leaves only local sources.
        ConfigLoader loader = new ConfigLoader(new RemoteClient(context, new ConnectivityHelper(context), new HttpRequestHelper(contextHelper)), contextHelper, parameters);
        // load must run before any getter, and every test reads the loader only after it.
        loader.load(context);
        return loader;
    }

    @Test
    public void loadsThePurposesVendorsAndLanguagesOfTheAssets() {
        List<String> purposes = new ArrayList<>();
        for (Purpose purpose : loader.getMasterConfig().getPurposes()) {
            purposes.add(purpose.getId());
        }
        // A List is compared, so the order of the purposes in the assets matters.
        assertEquals(Arrays.asList("cookies", "select_basic_ads", "create_ads_profile", "select_personalized_ads", "measure_ad_performance", "measure_content_performance", "improve_products"), purposes);
        // The vendor ids are map keys and are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("1", "2", "3", "4")), loader.getIabConfig().getVendors().keySet());
        assertEquals("Sample Analytics", loader.getIabConfig().getVendors().get("2").getName());
        assertEquals(new HashSet<>(Arrays.asList("en", "it", "es")), loader.getRemoteConfig().getLanguages().getEnabled());
        assertTrue(loader.isTcfV2Enabled());
    }

    @Test
    public void theMaxVendorIdIsTheHighestVendorId() {
        // With vendor ids 1 to 4, the highest is 4.
        assertEquals(4, loader.getIabConfig().getMaxVendorId());
    }

    @Test
    public void offlineACachedVendorListWinsOverTheAsset() throws Exception {
        // A cached list with version 9 and a single vendor 12, neither found in the asset, so the
        // results below show which source was read.
        String cached = "{\"vendorListVersion\":9,\"lastUpdated\":\"2022-01-01T00:00:00Z\",\"vendors\":{\"12\":{\"id\":12,\"name\":\"Cached Vendor\"}}}";
        // The loader finds the cache only in the files directory under this name.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(context.getFilesDir(), "didomi_iab_config_v2"))) {
            out.write(cached.getBytes("UTF-8"));
        }
        // A new loader is needed to read the cache, because the one from loadOffline has already
        // loaded.
        ConfigLoader reloaded = load(context);
        assertEquals(9, reloaded.getIabConfig().getVersion());
        assertEquals(new HashSet<>(Arrays.asList("12")), reloaded.getIabConfig().getVendors().keySet());
    }

    @Test
    public void withRemoteConfigurationOffTheAssetWinsOverACachedRemoteOne() throws Exception {
        // This cache differs from the asset only in the app name, so reading back Driving Test
        // shows the cache was not used.
        java.nio.file.Files.write(new java.io.File(context.getFilesDir(), "didomi_config_cache.json").toPath(), "{\"app\":{\"name\":\"Cached Quiz\"}}".getBytes("UTF-8"));
        assertEquals("Driving Test", load(context).getRemoteConfig().getApp().getName());
    }

    @Test
    public void translatesInTheChosenLanguage() {
        TranslationManager translations = new TranslationManager(loader, new LocaleResources(context));
        // setLanguage returns true for an enabled language such as it.
        assertTrue(translations.setLanguage("it"));
        assertEquals("Accetto", translations.getTranslatedText("notice.content.dismiss"));
        assertEquals("Le tue scelte sulla privacy", translations.getTranslatedText("preferences.content.title"));
    }

    @Test
    public void picksTheDeviceLanguageWhenEnabledElseTheDefault() {
        // The default locale is shared by the whole JVM, so it is restored in finally for the
        // tests that follow.
        java.util.Locale device = java.util.Locale.getDefault();
        try {
            java.util.Locale.setDefault(new java.util.Locale("es", "MX"));
            // es_MX resolves to es by its language alone, and es is enabled.
            assertEquals("es", new TranslationManager(loader, new LocaleResources(context)).getLanguageCode());
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            TranslationManager translations = new TranslationManager(loader, new LocaleResources(context));
            // German is not enabled, so the manager falls back to en and setLanguage refuses de.
            assertEquals("en", translations.getLanguageCode());
            assertFalse(translations.setLanguage("de"));
        } finally {
            java.util.Locale.setDefault(device);
        }
    }

    @Test
    public void replacesTheWebsiteNameMacro() {
        TranslationManager translations = new TranslationManager(loader, new LocaleResources(context));
        translations.setLanguage("en");
        // The expected text carries the configured app name, Driving Test, where the macro stood.
        assertEquals("Choose what Driving Test and its partners may do.", translations.getTranslatedText("preferences.content.text"));
    }
}
