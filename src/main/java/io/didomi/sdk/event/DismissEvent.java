/*
 * Field-less event type that listeners receive through visit(DismissEvent) on dispatch.
 */
package io.didomi.sdk.event;

public class DismissEvent extends Event {

    public DismissEvent() {
        super();
    }

}
