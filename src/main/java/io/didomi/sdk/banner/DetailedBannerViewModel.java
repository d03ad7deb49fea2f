/*
 * Extends the banner view model with the texts and actions of a more detailed banner.
 * Configuration, translations, theme and event dispatch all come from the parent. This class adds
 * an upper-cased privacy policy label, an external link description and a QR code built from the
 * privacy policy URL, and a partners title. It also adds two vendor actions: one sets a flag in
 * the UI state repository and the other dispatches an event.
 */
package io.didomi.sdk.banner;

import android.graphics.Bitmap;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.event.OpenVendorsEvent;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TextTransform;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.UiStateRepository;
import io.didomi.sdk.text.QrCodeGenerator;

public final class DetailedBannerViewModel extends BannerViewModel {
    private final UiStateRepository uiStateRepository;

    public DetailedBannerViewModel(ConfigLoader configurationRepository, ApiEventsRepository apiEventsRepository, EventsRepository eventsRepository, TranslationManager languagesHelper, LocaleResources resourcesHelper, UiStateRepository uiStateRepository) {
        // The parent constructor reads the configuration before these checks run, so a null
        // configurationRepository fails inside super rather than at its named check.
        super(configurationRepository, apiEventsRepository, eventsRepository, languagesHelper, resourcesHelper);
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(apiEventsRepository, "apiEventsRepository");
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        Intrinsics.checkNotNullParameter(resourcesHelper, "resourcesHelper");
        Intrinsics.checkNotNullParameter(uiStateRepository, "uiStateRepository");
        this.uiStateRepository = uiStateRepository;
    }

    /**
     * Uses the same label and fallback key as getPrivacyPolicyText, but the translation manager
     * upper-cases the result.
     */
    public final String getPrivacyPolicyLabel() {
        return this.languagesHelper.getCustomTranslationWithDefault(this.configurationRepository.getRemoteConfig().getNotice().getContent().getPrivacyPolicyLabel(), "our_privacy_policy", TextTransform.UPPER_CASE);
    }

    public final String getExternalLinkDescription() {
        TranslationManager translationManager = this.languagesHelper;
        Intrinsics.checkNotNullExpressionValue(translationManager, "languagesHelper");
        // The "{url}" placeholder in the translated text is replaced with the privacy policy URL
        // from the app configuration.
        return TranslationManager.getTranslatedTextDefaults(translationManager, "external_link_description", null, MapsKt.mapOf(TuplesKt.to("{url}", this.configurationRepository.getRemoteConfig().getApp().getPrivacyPolicyURL())), 2, null);
    }

    public String getPartnersTitle() {
        TranslationManager translationManager = this.languagesHelper;
        Intrinsics.checkNotNullExpressionValue(translationManager, "languagesHelper");
        return TranslationManager.getCustomTranslationWithDefaultDefaults(translationManager, this.configurationRepository.getRemoteConfig().getNotice().getContent().getPartnersTitle(), "our_partners_title", null, 4, null);
    }

    public final Bitmap getPrivacyPolicyQrCode(int desiredSize) {
        // The QR code encodes the same privacy policy URL as the link description, drawn at the
        // requested size.
        return QrCodeGenerator.Companion.createQrCode(this.configurationRepository.getRemoteConfig().getApp().getPrivacyPolicyURL(), desiredSize);
    }

    public final String getSelectColonText() {
        TranslationManager translationManager = this.languagesHelper;
        Intrinsics.checkNotNullExpressionValue(translationManager, "languagesHelper");
        return TranslationManager.getTranslatedTextDefaults(translationManager, "select_colon", null, null, 6, null);
    }

    public final void setVendorsExpanded() {
        // Sets the notice-was-hidden flag to true; this view model only sets the flag and never
        // resets it.
        this.uiStateRepository.setNoticeWasHidden(true);
    }

    public final void openVendors() {
        // Only dispatches OpenVendorsEvent and leaves any change of screen to listeners.
        dispatchEvent(new OpenVendorsEvent());
    }
}
