package io.didomi.sdk.legal;

/**
 * Listener for the disclosure views
 */
public interface DisclosureListener {

    /**
     * Callbacks take no arguments; hosts re-read state from the view model.
     */
    void onStorageChanged();

    void onDetailsRequested();
}
