/*
 * Declares one visit overload for each of the 29 imported event classes, so an implementer handles
 * every event kind in its own method. Java picks among these overloads at compile time from the
 * declared type of the argument, not from its runtime class. Every method here is abstract, so an
 * implementing class must supply a body for all of them, even for events it ignores.
 */
package io.didomi.sdk.callback;

import io.didomi.sdk.event.VendorEvent;
import io.didomi.sdk.event.NoticeEvent;
import io.didomi.sdk.event.ErrorEvent;
import io.didomi.sdk.event.ShowPurposesEvent;
import io.didomi.sdk.event.HidePurposesEvent;
import io.didomi.sdk.event.ReadyEvent;
import io.didomi.sdk.event.SyncEvent;
import io.didomi.sdk.event.UpdateEvent;
import io.didomi.sdk.event.InfoEvent;
import io.didomi.sdk.event.WarningEvent;
import io.didomi.sdk.event.AgreeToAllEvent;
import io.didomi.sdk.event.DeclineAllEvent;
import io.didomi.sdk.event.ShowDetailsEvent;
import io.didomi.sdk.event.OpenVendorsEvent;
import io.didomi.sdk.event.ShowPartnersEvent;
import io.didomi.sdk.event.HideEvent;
import io.didomi.sdk.event.AgreeAllEvent;
import io.didomi.sdk.event.ShowEvent;
import io.didomi.sdk.event.ConsentEvent;
import io.didomi.sdk.event.DismissEvent;
import io.didomi.sdk.event.NavigationEvent;
import io.didomi.sdk.event.DisagreeAllEvent;
import io.didomi.sdk.event.LinkEvent;
import io.didomi.sdk.event.ToggleEvent;
import io.didomi.sdk.event.ResetEvent;
import io.didomi.sdk.event.FilterEvent;
import io.didomi.sdk.event.SearchEvent;
import io.didomi.sdk.event.SaveEvent;
import io.didomi.sdk.event.ConsentChangeEvent;

/**
 * Adding a new event type means adding an overload here, and every implementing class then stops
 * compiling until it provides a body for it, because no method has a default.
 */
public interface Visitor {
    void visit(ShowPurposesEvent event);

    void visit(HidePurposesEvent event);

    void visit(AgreeToAllEvent event);

    void visit(NoticeEvent event);

    void visit(WarningEvent event);

    void visit(OpenVendorsEvent event);

    void visit(ShowDetailsEvent event);

    void visit(SaveEvent event);

    void visit(SearchEvent event);

    void visit(AgreeAllEvent event);

    void visit(ErrorEvent event);

    void visit(DeclineAllEvent event);

    void visit(ReadyEvent event);

    void visit(NavigationEvent event);

    void visit(FilterEvent event);

    void visit(UpdateEvent event);

    void visit(ShowEvent event);

    void visit(ConsentEvent event);

    void visit(LinkEvent event);

    void visit(DisagreeAllEvent event);

    void visit(DismissEvent event);

    void visit(HideEvent event);

    void visit(ConsentChangeEvent event);

    void visit(ShowPartnersEvent event);

    void visit(SyncEvent event);

    void visit(VendorEvent event);

    void visit(InfoEvent event);

    void visit(ResetEvent event);

    void visit(ToggleEvent event);
}
