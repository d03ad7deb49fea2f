package io.didomi.sdk.event;

/**
 * A listener that is removed automatically after it received a single-use event.
 */
public class OneTimeListener extends EmptyListener {
}
