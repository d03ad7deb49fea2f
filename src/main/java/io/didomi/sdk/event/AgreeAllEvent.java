/*
 * Marker event with no fields, delivered to listeners through visit(AgreeAllEvent).
 */
package io.didomi.sdk.event;

public class AgreeAllEvent extends Event {

    public AgreeAllEvent() {
        super();
    }

}
