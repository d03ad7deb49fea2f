/*
 * Marker event without fields, routed to visit(WarningEvent) on dispatch.
 */
package io.didomi.sdk.event;

public class WarningEvent extends Event {
    public WarningEvent(String warning) {
        super();
    }
}
