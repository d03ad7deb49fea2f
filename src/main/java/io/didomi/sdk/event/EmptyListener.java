package io.didomi.sdk.event;

import io.didomi.sdk.callback.Visitor;

/**
 * An empty implementation of the {@link Visitor} interface; override the methods
 * for the events to listen to.
 */
public class EmptyListener implements Visitor {
    /**
     * Every Visitor method is a no-op here, so subclasses such as OneTimeListener override only
     * the events they need. A method added to Visitor also needs a no-op here, or this concrete
     * class stops compiling. A OneTimeListener that overrides visit(ShowEvent) or
     * visit(NoticeEvent) is still removed after that single delivery, whether or not it overrides
     * anything else.
     */
    @Override
    public void visit(ReadyEvent event) {
        /* no op */
    }

    @Override
    public void visit(NoticeEvent event) {
        /* no op */
    }

    @Override
    public void visit(ShowEvent event) {
        /* no op */
    }

    @Override
    public void visit(HideEvent event) {
        /* no op */
    }

    @Override
    public void visit(InfoEvent event) {
        /* no op */
    }

    @Override
    public void visit(WarningEvent event) {
        /* no op */
    }

    @Override
    public void visit(ConsentEvent event) {
        /* no op */
    }

    @Override
    public void visit(DismissEvent event) {
        /* no op */
    }

    @Override
    public void visit(ErrorEvent event) {
        /* no op */
    }

    @Override
    public void visit(LinkEvent event) {
        /* no op */
    }

    @Override
    public void visit(ResetEvent event) {
        /* no op */
    }

    @Override
    public void visit(ShowPurposesEvent event) {
        /* no op */
    }

    @Override
    public void visit(HidePurposesEvent event) {
        /* no op */
    }

    @Override
    public void visit(AgreeToAllEvent event) {
        /* no op */
    }

    @Override
    public void visit(DeclineAllEvent event) {
        /* no op */
    }

    @Override
    public void visit(DisagreeAllEvent event) {
        /* no op */
    }

    @Override
    public void visit(ShowPartnersEvent event) {
        /* no op */
    }

    @Override
    public void visit(ShowDetailsEvent event) {
        /* no op */
    }

    @Override
    public void visit(AgreeAllEvent event) {
        /* no op */
    }

    @Override
    public void visit(ToggleEvent event) {
        /* no op */
    }

    @Override
    public void visit(VendorEvent event) {
        /* no op */
    }

    @Override
    public void visit(ConsentChangeEvent event) {
        /* no op */
    }

    @Override
    public void visit(OpenVendorsEvent event) {
        /* no op */
    }

    @Override
    public void visit(SearchEvent event) {
        /* no op */
    }

    @Override
    public void visit(FilterEvent event) {
        /* no op */
    }

    @Override
    public void visit(NavigationEvent event) {
        /* no op */
    }

    @Override
    public void visit(SaveEvent event) {
        /* no op */
    }

    @Override
    public void visit(SyncEvent event) {
        /* no op */
    }

    @Override
    public void visit(UpdateEvent event) {
        /* no op */
    }

}
