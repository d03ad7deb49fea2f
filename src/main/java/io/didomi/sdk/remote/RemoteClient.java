/*
 * Resolves a RemoteRequest to text by trying sources in order, each step returning as soon as it
 * has content: the cache file in the app's files directory, HttpRequestHelper.get, the stale
 * cache, then the asset read by ConfigLoader. A successful download overwrites the cache, which
 * later calls then read.
 */
package io.didomi.sdk.remote;

import android.content.Context;

import io.didomi.sdk.Logger;
import io.didomi.sdk.config.ConfigLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads the files a RemoteRequest names: a fresh cached copy, else a download when online (kept
 * in the cache), else the cached copy of any age, else the bundled asset. A request that is not
 * remote reads the asset alone.
 */
public class RemoteClient {
    private final Context context;
    private final ConnectivityHelper connectivityHelper;
    private final HttpRequestHelper httpRequestHelper;

    public RemoteClient(Context context, ConnectivityHelper connectivityHelper, HttpRequestHelper httpRequestHelper) {
        this.context = context;
        this.connectivityHelper = connectivityHelper;
        this.httpRequestHelper = httpRequestHelper;
    }

    /**
     * @return the content, or null when no source has it
     */
    public String fetchContent(RemoteRequest request) {
        File cache = request.cacheFileName == null ? null : new File(context.getFilesDir(), request.cacheFileName);
        if (request.remote && request.url != null) {
            boolean fresh = cache != null && cache.exists()
                    && System.currentTimeMillis() - cache.lastModified() < request.cacheDurationSeconds * 1000L;
            // forceUpdate skips a fresh copy and goes to the network; a fresh file that fails to
            // read falls through the same way.
            if (fresh && !request.forceUpdate) {
                String cached = read(cache);
                if (cached != null) {
                    return cached;
                }
            }
            if (connectivityHelper.isConnected()) {
                // timeoutMs 5000 gives 5000; timeoutMs 0 with blockUntilUpdated gives 0, meaning
                // no limit; otherwise 10000.
                int timeout = request.timeoutMs > 0 ? request.timeoutMs : request.blockUntilUpdated ? 0 : HttpRequestHelper.DEFAULT_TIMEOUT_MS;
                String content = httpRequestHelper.get(request.url, timeout);
                if (content != null) {
                    write(cache, content);
                    return content;
                }
            }
        }
        // Reached after a failed or skipped download; a remote request takes the cache at any age,
        // while a request that is not remote never reads it.
        String cached = request.remote && cache != null && cache.exists() ? read(cache) : null;
        if (cached != null) {
            return cached;
        }
        if (request.fallbackAsset != null) {
            try {
                return ConfigLoader.readAssetFile(context, request.fallbackAsset);
            } catch (Exception e) {
                Logger.error("Unable to read the asset " + request.fallbackAsset, e);
            }
        }
        return null;
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static void write(File file, String content) {
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.error("Unable to cache " + file.getName(), e);
        }
    }
}
