/*
 * Event type for visit(ErrorEvent); instances hold no fields of their own.
 */
package io.didomi.sdk.event;

public class ErrorEvent extends Event {
    public ErrorEvent(String error) {

        super();
    }
}
