/*
 * Single-use event: after receiving it, a OneTimeListener is removed from EventsRepository.
 */
package io.didomi.sdk.event;

public class ShowEvent extends Event {

    public ShowEvent() {
        super();
    }

}
