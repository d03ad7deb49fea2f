/*
 * Keeps the registered Visitor listeners and broadcasts events to them on the Android main thread.
 * triggerEvent first rejects any event whose runtime type is not a known event class, logging an
 * error instead of dispatching it. Accepted events are posted to the main Looper, where
 * dispatchToListeners walks a snapshot of the listener set and calls the visit overload that
 * matches the event's type. After a ShowEvent or NoticeEvent, any OneTimeListener that received it
 * is removed.
 */
package io.didomi.sdk.event;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.Logger;
import io.didomi.sdk.callback.Visitor;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class EventsRepository {

    /**
     * Copy-on-write, so listeners can be added or removed from any thread while a dispatch is
     * iterating; set semantics make a second add of an equal listener a no-op.
     */
    private final Set<Visitor> listeners = new CopyOnWriteArraySet<>();

    /**
     * True when the event matches none of the recognised types; a plain Event counts as unknown,
     * while a subclass of a recognised type passes. This list must stay in step with the branches
     * in dispatchToListeners, or a type could pass the check and then reach no visit call.
     */
    private boolean isUnknownEvent(Event event) {
        return !(
                event instanceof ConsentEvent
                || event instanceof ConsentChangeEvent
                        || event instanceof ShowEvent
                        || event instanceof HideEvent
                        || event instanceof AgreeToAllEvent
                        || event instanceof DeclineAllEvent
                        || event instanceof ShowDetailsEvent
                        || event instanceof ShowPartnersEvent
                        || event instanceof OpenVendorsEvent
                        || event instanceof LinkEvent
                        || event instanceof SyncEvent
                        || event instanceof SearchEvent
                        || event instanceof FilterEvent
                        || event instanceof HidePurposesEvent
                        || event instanceof SaveEvent
                        || event instanceof NavigationEvent
                        || event instanceof ErrorEvent
                        || event instanceof ResetEvent
                        || event instanceof ShowPurposesEvent
                        || event instanceof AgreeAllEvent
                        || event instanceof DisagreeAllEvent
                        || event instanceof ToggleEvent
                        || event instanceof VendorEvent
                        || event instanceof DismissEvent
                        || event instanceof InfoEvent
                        || event instanceof WarningEvent
                        || event instanceof NoticeEvent
                        || event instanceof ReadyEvent
                        || event instanceof UpdateEvent
        );
    }

    /**
     * Returns false when an equal listener is already registered; throws on null.
     */
    public boolean addListener(Visitor listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        return getListeners().add(listener);
    }

    /**
     * Returns the live set, not a copy, so changes callers make to it affect who receives later
     * dispatches.
     */
    public Set<Visitor> getListeners() {
        return this.listeners;
    }

    /**
     * Protected so subclasses can change which events unregister one-time listeners; it decides
     * only when a listener is removed, not whether an event is delivered.
     */
    protected boolean isSingleUseEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");
        return event instanceof ShowEvent || event instanceof NoticeEvent;
    }

    /**
     * Runs on the main thread. It iterates over a list copied from the set at the start, so
     * listeners added or removed during the loop, including the removals below, do not change who
     * gets this event. The first instanceof branch that matches wins. An exception thrown by a
     * listener propagates and skips the remaining listeners for this event.
     */
    private static void dispatchToListeners(EventsRepository eventsRepository, Event event) {
        for (Visitor listener : kotlin.collections.CollectionsKt.toList(eventsRepository.getListeners())) {
            if (event instanceof ReadyEvent) {
                listener.visit((ReadyEvent) event);
            } else if (event instanceof NoticeEvent) {
                listener.visit((NoticeEvent) event);
            } else if (event instanceof ShowEvent) {
                listener.visit((ShowEvent) event);
            } else if (event instanceof HideEvent) {
                listener.visit((HideEvent) event);
            } else if (event instanceof InfoEvent) {
                listener.visit((InfoEvent) event);
            } else if (event instanceof WarningEvent) {
                listener.visit((WarningEvent) event);
            } else if (event instanceof ConsentEvent) {
                listener.visit((ConsentEvent) event);
            } else if (event instanceof DismissEvent) {
                listener.visit((DismissEvent) event);
            } else if (event instanceof ErrorEvent) {
                listener.visit((ErrorEvent) event);
            } else if (event instanceof LinkEvent) {
                listener.visit((LinkEvent) event);
            } else if (event instanceof ResetEvent) {
                listener.visit((ResetEvent) event);
            } else if (event instanceof ShowPurposesEvent) {
                listener.visit((ShowPurposesEvent) event);
            } else if (event instanceof HidePurposesEvent) {
                listener.visit((HidePurposesEvent) event);
            } else if (event instanceof AgreeToAllEvent) {
                listener.visit((AgreeToAllEvent) event);
            } else if (event instanceof DeclineAllEvent) {
                listener.visit((DeclineAllEvent) event);
            } else if (event instanceof DisagreeAllEvent) {
                listener.visit((DisagreeAllEvent) event);
            } else if (event instanceof ShowPartnersEvent) {
                listener.visit((ShowPartnersEvent) event);
            } else if (event instanceof AgreeAllEvent) {
                listener.visit((AgreeAllEvent) event);
            } else if (event instanceof ToggleEvent) {
                listener.visit((ToggleEvent) event);
            } else if (event instanceof VendorEvent) {
                listener.visit((VendorEvent) event);
            } else if (event instanceof ShowDetailsEvent) {
                listener.visit((ShowDetailsEvent) event);
            } else if (event instanceof OpenVendorsEvent) {
                listener.visit((OpenVendorsEvent) event);
            } else if (event instanceof SearchEvent) {
                listener.visit((SearchEvent) event);
            } else if (event instanceof FilterEvent) {
                listener.visit((FilterEvent) event);
            } else if (event instanceof NavigationEvent) {
                listener.visit((NavigationEvent) event);
            } else if (event instanceof SaveEvent) {
                listener.visit((SaveEvent) event);
            } else if (event instanceof ConsentChangeEvent) {
                listener.visit((ConsentChangeEvent) event);
            } else if (event instanceof SyncEvent) {
                listener.visit((SyncEvent) event);
            } else if (event instanceof UpdateEvent) {
                listener.visit((UpdateEvent) event);
            }

            // One-time listeners are dropped once they received a single-use event
            if (eventsRepository.isSingleUseEvent(event) && listener instanceof OneTimeListener) {
                // Removal happens after the visit call, so the listener still sees this event. For
                // example, a OneTimeListener gets visit(ShowEvent) and then misses any later
                // ShowEvent, while a ConsentEvent leaves it registered.
                eventsRepository.removeListener(listener);
            }
        }
    }

    /**
     * Returns false if the listener was not registered. It can be called from inside a visit
     * callback, since dispatch iterates a copy.
     */
    public boolean removeListener(Visitor listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        return getListeners().remove(listener);
    }

    /**
     * Tells the listeners that the user changed a vendor's choice in the vendors' screens.
     */
    public void triggerUIActionVendorChangedEvent() {
        // Goes through triggerEvent, so delivery is posted to the main thread like any other
        // event.
        triggerEvent(new VendorEvent());
    }

    /**
     * Listeners are never called from inside this method. Delivery is posted to the main looper
     * and runs there later, in posting order with other events.
     */
    public void triggerEvent(Event event) {
        Intrinsics.checkNotNullParameter(event, "event");

        if (isUnknownEvent(event)) {
            // Unknown types are dropped with a logged error rather than thrown, so callers get no
            // signal beyond the log.
            Logger.error(Intrinsics.stringPlus("Unable to trigger event of unknown type ", event.getClass().getName()), null, 2, null);
            return;
        }

        final EventsRepository repository = this;
        // A new Handler bound to the main Looper on each call, so listeners run on the UI thread
        // whatever thread called this method.
        new Handler(Looper.getMainLooper()).post(() -> {
            dispatchToListeners(repository, event);
        });
    }
}
