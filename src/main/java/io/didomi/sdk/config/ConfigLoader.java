package io.didomi.sdk.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.google.gson.Gson;

import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.Logger;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.model.DeviceStorageDisclosures;
import io.didomi.sdk.remote.RemoteClient;
import io.didomi.sdk.remote.RemoteRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

/**
 * Class that manages loading of all configurations for the SDK
 */
public class ConfigLoader {
    /**
     * Seven days expressed in seconds, 7 * 86400 = 604800, used as the cache lifetime of
     * downloaded IAB vendor lists.
     */
    private static final int cacheDurationSeconds = (int) TimeUnit.DAYS.toSeconds(7);

    private final Gson gson = new Gson();
    /**
     * Whether or not a remote configuration was just fetched. If false, no remote configuration
     * has been fetched during the current session
     */
    private boolean remoteFetched = false;
    private final RemoteClient remoteClient;
    private final ContextHelper urlBuilder;
    private final String configFileName;
    private final Boolean localOnly;
    private final String apiKey;
    private final String remoteConfigurationUrl;
    private final String configId;
    VendorList iabConfig;
    SdkConfiguration masterConfig;
    Configuration remoteConfig;
    VendorListProcessor vendorProcessor;

    /**
     * @param remoteClient the instance of the remote client
     * @param urlBuilder the URL builder
     * @param parameters the SDK initialization parameters
     */
    public ConfigLoader(@NonNull RemoteClient remoteClient, @NonNull ContextHelper urlBuilder, @NonNull ConfigParameters parameters) {
        this.remoteClient = remoteClient;
        this.urlBuilder = urlBuilder;
        this.apiKey = parameters.apiKey;

        // On TV devices the local file, custom URL and disable-remote parameters are all ignored,
        // so only the console configuration is ever fetched.
        if (urlBuilder.isTvDevice()) {
            this.localOnly = false;
            if (parameters.localConfigurationFile != null || parameters.remoteConfigurationUrl != null || parameters.disableRemoteConfig) {
                Logger.warning("TV device detected: Only remote console configuration is allowed");
            }
            this.configFileName = null;
            this.remoteConfigurationUrl = null;
        } else {
            // When no local file name is given, the bundled asset "didomi_config.json" is the
            // fallback used by every remote request below.
            this.configFileName = parameters.localConfigurationFile == null ? "didomi_config.json" : parameters.localConfigurationFile;
            this.remoteConfigurationUrl = parameters.remoteConfigurationUrl;
            this.localOnly = parameters.disableRemoteConfig;
        }

        // TV devices use their own config identifier, so the same API key can serve a different
        // console configuration.
        this.configId = urlBuilder.isTvDevice() ? parameters.tvConfigId : parameters.configId;
    }

    /**
     * Load the content of the remote console app configuration
     */
    @NonNull
    private Configuration loadRemoteConfig() {
        // If we already loaded a config, reuse it
        if (remoteConfig != null) {
            // The flag is refreshed on the cached object so it reflects whether this session
            // actually fetched remotely.
            updateConfigCacheFlag(remoteConfig);
            return remoteConfig;
        }

        // Reset before choosing a source; only the console URL branch sets it back to true.
        remoteFetched = false;
        RemoteRequest remoteRequest;
        if (remoteConfigurationUrl != null) {
            // A remote configuration URL was provided in the parameters
            remoteRequest = new RemoteRequest(remoteConfigurationUrl, true, "didomi_config_cache.json", 3600, this.configFileName);
        } else if (!localOnly) {
            // Try to get the remote config then fallback on local one
            String url = this.urlBuilder.buildConfigUrl(apiKey, configId);
            // Console config is cached for 3600 seconds and falls back to the local file when the
            // fetch fails.
            remoteRequest = new RemoteRequest(url, true, "didomi_config_cache.json", 3600, this.configFileName);
            remoteFetched = true;
        } else {
            // Remote configuration is disabled, we force local config file
            remoteRequest = new RemoteRequest(null, false,"didomi_config_cache.json", 3600, this.configFileName);
        }

        String remoteConfigStr = remoteClient.fetchContent(remoteRequest);
        // Gson returns null for null or empty input, so configuration may be null here and callers
        // dereferencing it would fail.
        Configuration configuration = gson.fromJson(remoteConfigStr, Configuration.class);
        updateConfigCacheFlag(configuration);
        return configuration;
    }

    @NonNull
    private VendorList parseVendorListV1(@NonNull String json) {
        VendorList vendorList = gson.fromJson(json, VendorListV1.class);
        // V1 lists arrive as sets, so they must be indexed into string-keyed maps before
        // processing reads getVendors().
        vendorProcessor.indexVendorsAndFeatures((VendorListV1) vendorList);
        return vendorList;
    }

    @NonNull
    private VendorList parseVendorListV2(@NonNull String json) {
        return gson.fromJson(json, VendorListV2.class);
    }

    /**
     * Load the content of the IAB vendor list
     */
    @NonNull
    private VendorList loadIabVendorList(boolean isTcfV2Enabled) throws Exception {
        // A previously loaded list is reused, but processVendorList still runs on it again for
        // every load call.
        VendorList vendorList = iabConfig;
        if (vendorList == null) {
            String json = downloadIabVendorList(
                    isTcfV2Enabled ? "v2" : "v1",
                    isTcfV2Enabled ? "didomi_iab_config_v2" : "didomi_iab_config",
                    isTcfV2Enabled ? "didomi_iab_config_v2.json": "didomi_iab_config.json"
            );
            vendorList = isTcfV2Enabled ? parseVendorListV2(json) : parseVendorListV1(json);
        }
        // Requires masterConfig to be assigned first, because name and URL overrides are resolved
        // against it.
        vendorProcessor.processVendorList(masterConfig, vendorList, isTcfV2Enabled);
        return vendorList;
    }

    @NonNull
    private SdkConfigurationTcfV1 loadMasterConfigTcfV1(@NonNull Context context) throws Exception {
        String content = readAssetFile(context, "didomi_master_config.json");
        return gson.fromJson(content, SdkConfigurationTcfV1.class);
    }

    @NonNull
    private SdkConfigurationTcfV2 loadMasterConfigTcfV2(@NonNull Context context) throws Exception {
        String content = readAssetFile(context, "didomi_master_config.json");
        return gson.fromJson(content, SdkConfigurationTcfV2.class);
    }

    @NonNull
    private SdkConfiguration getOrLoadMasterConfig(@NonNull Context context, boolean isTcfV2Enabled) throws Exception {
        // The master configuration is read from assets only once; later loads reuse the first
        // parsed object whatever the TCF version.
        SdkConfiguration config = masterConfig;
        if (config != null) {
            return config;
        }
        return isTcfV2Enabled ? loadMasterConfigTcfV2(context) : loadMasterConfigTcfV1(context);
    }

    /**
     * Downloads the IAB vendor list for the given version
     */
    @NonNull
    private String downloadIabVendorList(@Size(min = 2) @NonNull String vendorListVersion,
                                         @Size(min = 2) @Nullable String cacheFileName,
                                         @NonNull String localFileName) throws Exception {

        // When an updated list is required, no local fallback file is passed, so a failed download
        // yields null and throws below.
        boolean updateRequired = remoteConfig.getApp().getVendors().getIab().isUpdatedListRequired();
        // The console timeout is in seconds and converted here to milliseconds, for example 5
        // becomes 5000.
        final int timeout = remoteConfig.getApp().getVendors().getIab().getUpdateTimeout() * 1000;
        RemoteRequest remoteRequest = new RemoteRequest(
                urlBuilder.buildVendorListUrl(vendorListVersion), true,
                cacheFileName, cacheDurationSeconds,
                updateRequired ? null : localFileName,false, timeout, timeout == 0 && updateRequired
        );
        // Cached lists are kept for seven days under the version-specific cache file name.
        String content = remoteClient.fetchContent(remoteRequest);
        if (content == null) {
            Logger.error("Unable to download the IAB vendors list");
            throw new Exception("Unable to download the IAB vendors list");
        }
        return content;
    }

    /**
     * Reads a local asset file and returns its content.
     */
    @NonNull
    public static String readAssetFile(@NonNull Context context, @NonNull String assetFileName) throws Exception {
        BufferedReader reader = null;
        String contents = "";

        try {
            String line;
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(assetFileName)));

            // Lines are concatenated without separators, which is fine for JSON but drops line
            // breaks from the content.
            while ((line = reader.readLine()) != null) {
                contents += line;
            }
        } catch (IOException e) {
            Logger.error("Unable to read the configuration file", e);
            throw new Exception("Unable to read the configuration file");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.error("Unable to close the stream reader for the configuration file", e);
                }
            }
        }

        return contents;
    }

    /**
     * Updates the config cache flag specifying whether or not this config is the one we downloaded
     * during the current session.
     */
    private void updateConfigCacheFlag(@Nullable Configuration configObj) {
        if (configObj != null) {
            // Assumes the app, vendors and IAB sections are present; a configuration without them
            // would throw here.
            configObj.getApp().getVendors().getIab().remoteConfigFetched = this.remoteFetched;
        }
    }

    /**
     * Load the device storage disclosures for a given vendor
     * @param vendor The vendor we want to load the storage disclosures for
     */
    public void loadVendorStorageDisclosures(@NonNull Vendor vendor) {
        String disclosuresUrl = vendor.getDeviceStorageDisclosureUrl();
        if (disclosuresUrl == null) {
            return;
        }
        // Disclosures are fetched without caching and without a local fallback.
        RemoteRequest remoteRequest = new RemoteRequest(disclosuresUrl, true, null, 0, null);
        String remoteContent = remoteClient.fetchContent(remoteRequest);
        DeviceStorageDisclosures disclosures = null;
        try {
            disclosures = gson.fromJson(remoteContent, DeviceStorageDisclosures.class);
        } catch (Exception e) {
            Logger.error("Error while loading vendor device storage disclosures : " + e);
        }

        // Content that parses but fails validation is treated the same as missing content.
        if (disclosures != null && !disclosures.areAllValid()) {
            disclosures = null;
        }

        // Always called, so a failed or invalid load clears any disclosures the vendor held
        // before.
        vendor.setDeviceStorageDisclosures(disclosures);
    }

    /**
     * @return The application API key
     */
    @NonNull
    public String getApiKey() {
        return apiKey;
    }

    /**
     * Get the loaded remote Didomi configuration
     *
     * @return The loaded Didomi configuration, null if not loaded yet
     */
    @Nullable
    public Configuration getRemoteConfig() {
        return remoteConfig;
    }

    /**
     * @return The version of the loaded remote configuration
     */
    public String getConfigVersion() {
        // Throws if called before load has set the remote configuration.
        return this.getRemoteConfig().getApp().getVersion();
    }

    /**
     * @return The loaded IAB TCF vendor list
     */
    @Nullable
    public VendorList getIabConfig() {
        return iabConfig;
    }

    /**
     * @return The loaded master configuration
     */
    @Nullable
    public SdkConfiguration getMasterConfig() {
        return masterConfig;
    }

    /**
     * Run all loading calls to load all config files
     */
    public void load(@NonNull Context context) {
        try {
            // Order matters: the remote config decides the TCF version, the processor must exist
            // before parsing, and the master config must be set before the vendor list is
            // processed.
            remoteConfig = loadRemoteConfig();
            vendorProcessor = new VendorListProcessor();
            final boolean isTcfV2Enabled = isTcfV2Enabled();
            masterConfig = getOrLoadMasterConfig(context, isTcfV2Enabled);
            iabConfig = loadIabVendorList(isTcfV2Enabled);
        } catch (Exception e) {
            Logger.error("Unable to load the configuration for the Didomi SDK", e);
            // Rethrown unchecked so callers of load need no throws clause, while the original
            // cause is only logged.
            throw sneakyThrow(new Exception("Unable to load the configuration for the Didomi SDK"));
        }
    }

    /**
     * Whether or not TCF V1 is enabled
     */
    public boolean isTcfV1Enabled() {
        return getRemoteConfig().getApp().getVendors().getIab().isTcfVersionEnabled(1);
    }

    /**
     * Whether or not TCF V2 is enabled
     */
    public boolean isTcfV2Enabled() {
        return getRemoteConfig().getApp().getVendors().getIab().isTcfVersionEnabled(2);
    }

    /**
     * Throws a checked exception without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure lets a checked exception escape unchecked; the return type only lets
        // callers write "throw".
        throw (T) thrown;
    }
}
