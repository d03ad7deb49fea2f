/*
 * Field-less event type, also raised by triggerUIActionVendorChangedEvent in EventsRepository.
 */
package io.didomi.sdk.event;

public class VendorEvent extends Event {

    public VendorEvent() {
        super();
    }

}
