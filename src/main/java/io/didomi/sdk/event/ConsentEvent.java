/*
 * Carries no data; its type alone selects visit(ConsentEvent) during dispatch.
 */
package io.didomi.sdk.event;

public class ConsentEvent extends Event {


    public ConsentEvent() {
        super();
    }
}
