/*
 * Empty event subclass recognised by EventsRepository and sent to visit(DeclineAllEvent).
 */
package io.didomi.sdk.event;

public class DeclineAllEvent extends Event {

    public DeclineAllEvent() {
        super();
    }

}
