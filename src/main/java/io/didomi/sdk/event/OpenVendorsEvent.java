/*
 * Field-less event type delivered to listeners via visit(OpenVendorsEvent).
 */
package io.didomi.sdk.event;

public class OpenVendorsEvent extends Event {

    public OpenVendorsEvent() {
        super();
    }

}
