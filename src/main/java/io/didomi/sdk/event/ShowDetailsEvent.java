/*
 * Marker event without data, delivered to listeners through visit(ShowDetailsEvent).
 */
package io.didomi.sdk.event;

public class ShowDetailsEvent extends Event {

    public ShowDetailsEvent() {
        super();
    }

}
