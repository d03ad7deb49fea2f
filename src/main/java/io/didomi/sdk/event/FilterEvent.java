/*
 * Stateless event type delivered to listeners via visit(FilterEvent).
 */
package io.didomi.sdk.event;

public class FilterEvent extends Event {
    public FilterEvent(String source) {
        super();
    }

}
