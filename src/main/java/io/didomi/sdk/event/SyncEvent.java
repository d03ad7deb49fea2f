/*
 * Marker event with no fields, dispatched to listeners' visit(SyncEvent).
 */
package io.didomi.sdk.event;

public class SyncEvent extends Event {

    public SyncEvent() {
        super();
    }

}
