/*
 * Receives post's outcome: a 2xx body, or else the error body or null.
 */
package io.didomi.sdk.remote;

public interface HttpRequestCallback {
    void onSuccess(String response);

    void onFailure(String response);
}
