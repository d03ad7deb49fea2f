/*
 * Stateless event type; EventsRepository dispatches it via visit(SearchEvent).
 */
package io.didomi.sdk.event;

public class SearchEvent extends Event {

    public SearchEvent(String source) {
        super();
    }

}
