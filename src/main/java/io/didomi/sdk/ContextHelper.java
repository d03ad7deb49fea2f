package io.didomi.sdk;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Facts about the device the SDK runs on, and the URLs of the configuration it downloads.
 */
public class ContextHelper {
    /**
     * The console's API (configuration, sync, events): the setting didomi.api.url, a system
     * property, else this URL.
     */
    private static final String CONFIG_API_URL = "https://api.consent.example/v1/";
    /**
     * Where the IAB publishes its Global Vendor List, per TCF version: the setting
     * didomi.vendorlist.url, a system property, else this URL.
     */
    private static final String VENDOR_LIST_URL = "https://vendorlist.consensu.org/";

    private final Context context;
    private final ConfigParameters parameters;

    public ContextHelper(Context context, ConfigParameters parameters) {
        this.context = context;
        this.parameters = parameters;
    }

    public boolean isTvDevice() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a TV.
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public String buildConfigUrl(String apiKey, String configId) {
        // For example, key abc on a phone with configId c1 gives
        // configs?apiKey=abc&platform=app&configId=c1 after the base URL.
        String url = getApiBaseURL() + "configs?apiKey=" + apiKey + "&platform=" + (isTvDevice() ? "ctv" : "app");
        return configId == null ? url : url + "&configId=" + configId;
    }

    /**
     * @param version "v1" or "v2"
     */
    public String buildVendorListUrl(String version) {
        String base = System.getProperty("didomi.vendorlist.url", VENDOR_LIST_URL);
        // Version "v1" gives vendorlist.json. Any other value, for example "v2", gives
        // v2/vendor-list.json. The base must end with "/".
        return "v1".equals(version) ? base + "vendorlist.json" : base + version + "/vendor-list.json";
    }

    /**
     * @return the base URL of the console's API, ending with "/"
     */
    public String getApiBaseURL() {
        // Paths are appended directly to this value, so a base set in the property must also end
        // with "/".
        return System.getProperty("didomi.api.url", CONFIG_API_URL);
    }

    public String getDeviceInfo() {
        // The text includes the app's API key.
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + "), " + Build.MANUFACTURER + " " + Build.MODEL
                + ", app " + context.getPackageName() + ", API key " + parameters.apiKey;
    }
}
