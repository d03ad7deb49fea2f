/*
 * Empty event type sent to each listener's visit(SaveEvent) by EventsRepository.
 */
package io.didomi.sdk.event;

public class SaveEvent extends Event {

    public SaveEvent() {
        super();
    }

}
