/*
 * Checked exception whose fixed message directs callers to the onReady callback.
 */
package io.didomi.sdk.notready;

public class NotReadyException extends Exception {
    public NotReadyException() {
        super("Consento SDK is not ready. Use the onReady callback to access this method.");
    }
}
