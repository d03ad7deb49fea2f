package io.didomi.sdk.callback;

import io.didomi.sdk.events.VendorAgreeEvent;
import io.didomi.sdk.events.VendorDisagreeEvent;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.ShowPurposesEvent;
import io.didomi.sdk.events.HidePurposesEvent;
import io.didomi.sdk.events.VendorSaveChoicesEvent;
import io.didomi.sdk.events.SyncDoneEvent;
import io.didomi.sdk.events.SyncErrorEvent;
import io.didomi.sdk.events.LanguageChangedEvent;
import io.didomi.sdk.events.LanguageChangeFailedEvent;
import io.didomi.sdk.events.AgreeToAllEvent;
import io.didomi.sdk.events.DeclineAllEvent;
import io.didomi.sdk.events.ShowDetailsEvent;
import io.didomi.sdk.events.OpenVendorsEvent;
import io.didomi.sdk.events.ShowPartnersEvent;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.AgreeAllEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.NoticeAgreeEvent;
import io.didomi.sdk.events.NoticeDisagreeEvent;
import io.didomi.sdk.events.NoticeMoreInfoEvent;
import io.didomi.sdk.events.DisagreeAllEvent;
import io.didomi.sdk.events.PrivacyPolicyEvent;
import io.didomi.sdk.events.PurposeAgreeEvent;
import io.didomi.sdk.events.PurposeDisagreeEvent;
import io.didomi.sdk.events.CategoryAgreeEvent;
import io.didomi.sdk.events.CategoryDisagreeEvent;
import io.didomi.sdk.events.SaveChoicesEvent;
import io.didomi.sdk.events.ConsentChangedEvent;

/**
 * One visit overload per event type. Each event class picks the overload matching its own type, so
 * a new event type needs a new method here.
 */
public interface Visitor {
    /**
     * The overload is chosen from the static type of the argument, so callers must pass the
     * concrete event type.
     */
    void visit(ShowPurposesEvent event);

    void visit(HidePurposesEvent event);

    void visit(AgreeToAllEvent event);

    void visit(VendorDisagreeEvent event);

    void visit(LanguageChangeFailedEvent event);

    void visit(OpenVendorsEvent event);

    void visit(ShowDetailsEvent event);

    void visit(SaveChoicesEvent event);

    void visit(CategoryDisagreeEvent event);

    void visit(AgreeAllEvent event);

    void visit(ErrorEvent event);

    void visit(DeclineAllEvent event);

    void visit(VendorSaveChoicesEvent event);

    void visit(NoticeMoreInfoEvent event);

    void visit(CategoryAgreeEvent event);

    void visit(SyncErrorEvent event);

    void visit(ShowNoticeEvent event);

    void visit(NoticeAgreeEvent event);

    void visit(PrivacyPolicyEvent event);

    void visit(DisagreeAllEvent event);

    void visit(NoticeDisagreeEvent event);

    void visit(HideNoticeEvent event);

    void visit(ConsentChangedEvent event);

    void visit(ShowPartnersEvent event);

    void visit(SyncDoneEvent event);

    void visit(VendorAgreeEvent event);

    void visit(LanguageChangedEvent event);

    void visit(PurposeDisagreeEvent event);

    void visit(PurposeAgreeEvent event);
}
