/*
 * Sends HTTP requests over HttpURLConnection, each opened by open with the same timeouts and
 * User-Agent and read to a UTF-8 string by read. get blocks and returns null on failure;
 * requestJson wraps get on the executor and parses the body; post writes a JSON body and reports
 * the outcome through its callback.
 */
package io.didomi.sdk.remote;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.DidomiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP GET and POST. get runs on the caller's thread; requestJson and post run on the SDK's
 * executor and answer through their callback.
 */
public class HttpRequestHelper {
    public static final int DEFAULT_TIMEOUT_MS = 10000;

    private final ContextHelper contextHelper;

    public HttpRequestHelper(ContextHelper contextHelper) {
        this.contextHelper = contextHelper;
    }

    /**
     * @return the body of a 2xx answer, or null on any failure
     */
    public String get(String url, int timeoutMs) {
        try {
            HttpURLConnection connection = open(url, timeoutMs);
            try {
                // Integer division keeps the hundreds digit: 204 / 100 is 2 and the body is read,
                // while 404 / 100 is 4 and the answer is null.
                return connection.getResponseCode() / 100 == 2 ? read(connection.getInputStream()) : null;
            } finally {
                // Runs whether reading succeeds or throws, so the connection is released on both
                // paths.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Covers connection errors, timeouts and a malformed URL, since MalformedURLException
            // is an IOException.
            return null;
        }
    }

    public void requestJson(String url, JsonResponseCallback callback) {
        DidomiExecutor.getInstance().execute(() -> {
            String body = get(url, DEFAULT_TIMEOUT_MS);
            try {
                if (body != null) {
                    callback.onSuccess(new JSONObject(body));
                    return;
                }
            } catch (JSONException ignored) {
                // an answer that is no JSON object is a failure
            }
            // Reached for a null body or an unparsable one; the callback gets an empty object,
            // never null.
            callback.onFailure(new JSONObject());
        });
    }

    /**
     * Posts json; a 2xx answer goes to onSuccess, any other answer's body (or null when there is
     * none) to onFailure.
     */
    public void post(String url, String json, HttpRequestCallback callback, int timeoutMs) {
        DidomiExecutor.getInstance().execute(() -> {
            try {
                HttpURLConnection connection = open(url, timeoutMs);
                try {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    // Closing the stream finishes the body before getResponseCode waits for the
                    // answer.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    if (connection.getResponseCode() / 100 == 2) {
                        callback.onSuccess(read(connection.getInputStream()));
                    } else {
                        InputStream error = connection.getErrorStream();
                        // getErrorStream is null when the server sent no body, hence the null
                        // check.
                        callback.onFailure(error == null ? null : read(error));
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                callback.onFailure(null);
            }
        });
    }

    private HttpURLConnection open(String url, int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A timeout of 0 means waiting with no limit, which RemoteClient passes for
        // blockUntilUpdated.
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setRequestProperty("User-Agent", "Didomi SDK; " + contextHelper.getDeviceInfo());
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded as UTF-8 whatever charset the answer declares.
            return out.toString("UTF-8");
        }
    }
}
