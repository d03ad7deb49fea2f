/*
 * Base type of all events; a bare Event is rejected as unknown by EventsRepository.
 */
package io.didomi.sdk.event;

public class Event {

    public Event() { }
}
