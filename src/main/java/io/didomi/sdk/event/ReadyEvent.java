/*
 * Final, stateless event type dispatched to listeners through visit(ReadyEvent).
 */
package io.didomi.sdk.event;

public final class ReadyEvent extends Event {
    public ReadyEvent(String source) {
        super();
    }

}
