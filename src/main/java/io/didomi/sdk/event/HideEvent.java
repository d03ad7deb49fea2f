/*
 * Marker event with no data, dispatched to visit(HideEvent) on listeners.
 */
package io.didomi.sdk.event;

public class HideEvent extends Event {

    public HideEvent() {
        super();
    }

}
