/*
 * Callback for accept-all and reject-all actions on the purposes.
 */
package io.didomi.sdk.purposes;

public interface PurposeActionListener {
    void onAcceptAll();
    void onRejectAll();
}
