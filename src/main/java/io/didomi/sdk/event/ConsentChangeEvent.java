/*
 * Stateless event type; EventsRepository dispatches it to visit(ConsentChangeEvent) on listeners.
 */
package io.didomi.sdk.event;

public class ConsentChangeEvent extends Event {


    public ConsentChangeEvent() {
        super();

    }
}
