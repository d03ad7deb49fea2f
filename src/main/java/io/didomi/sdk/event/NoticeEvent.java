/*
 * Single-use event: any OneTimeListener that receives it is then unregistered.
 */
package io.didomi.sdk.event;

public final class NoticeEvent extends Event {


    public NoticeEvent(String source) {
        super();
    }
}
