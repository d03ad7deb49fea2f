package io.didomi.sdk;

/**
 * Named by the component; it shows nothing yet.
 */
public class SyncView {
}
