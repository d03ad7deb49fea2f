/*
 * Stateless event type that EventsRepository delivers to listeners through visit(NavigationEvent).
 */
package io.didomi.sdk.event;

public class NavigationEvent extends Event {
    public NavigationEvent(String info) {
        super();
    }
}
