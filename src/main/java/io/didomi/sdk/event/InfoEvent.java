/*
 * Field-less event type; listeners get it through visit(InfoEvent) on dispatch.
 */
package io.didomi.sdk.event;

public class InfoEvent extends Event {
    public InfoEvent(String info) {
        super();
    }
}
