package io.didomi.sdk;

/**
 * What the app passes to the SDK at initialisation: its API key and where the configuration comes
 * from (a local asset file, a remote URL or the console, which disableRemoteConfig turns off).
 */
public class ConfigParameters {
    public final String apiKey;
    public final String localConfigurationFile;
    public final String remoteConfigurationUrl;
    public final boolean disableRemoteConfig;
    /**
     * A null configId leaves the configId parameter out of the configuration URL. The API key goes
     * into that URL and into the device info.
     */
    public final String configId;
    public final String tvConfigId;

    public ConfigParameters(String apiKey, String localConfigurationFile, String remoteConfigurationUrl, boolean disableRemoteConfig, String configId, String tvConfigId) {
        this.apiKey = apiKey;
        this.localConfigurationFile = localConfigurationFile;
        this.remoteConfigurationUrl = remoteConfigurationUrl;
        this.disableRemoteConfig = disableRemoteConfig;
        this.configId = configId;
        this.tvConfigId = tvConfigId;
    }
}
