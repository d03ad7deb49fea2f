package io.didomi.sdk.remote;

/**
 * A file the SDK reads: downloaded from url when remote (kept in cacheFileName for
 * cacheDurationSeconds), on failure the cached copy, else the bundled asset fallbackAsset; when not
 * remote, the asset alone.
 * timeoutMs 0 means the default timeout, or none when blockUntilUpdated.
 */
public class RemoteRequest {
    final String url;
    final boolean remote;
    final String cacheFileName;
    /**
     * 0 or less makes the cached copy never fresh.
     */
    final int cacheDurationSeconds;
    final String fallbackAsset;
    final boolean forceUpdate;
    /**
     * Used as is when above 0.
     */
    final int timeoutMs;
    final boolean blockUntilUpdated;

    public RemoteRequest(String url, boolean remote, String cacheFileName, int cacheDurationSeconds, String fallbackAsset) {
        // No forced update, the default timeout, and no blocking.
        this(url, remote, cacheFileName, cacheDurationSeconds, fallbackAsset, false, 0, false);
    }

    public RemoteRequest(String url, boolean remote, String cacheFileName, int cacheDurationSeconds, String fallbackAsset, boolean forceUpdate, int timeoutMs, boolean blockUntilUpdated) {
        this.url = url;
        this.remote = remote;
        this.cacheFileName = cacheFileName;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.fallbackAsset = fallbackAsset;
        this.forceUpdate = forceUpdate;
        this.timeoutMs = timeoutMs;
        this.blockUntilUpdated = blockUntilUpdated;
    }
}
