/*
 * Final event type; its no-argument constructor delegates with a null source.
 */
package io.didomi.sdk.event;

public final class UpdateEvent extends Event {

    public UpdateEvent() {
        this(null);
    }

    public UpdateEvent(String source) {
        super();
    }
}
