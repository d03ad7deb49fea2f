/*
 * Builds the localized texts, sorted purpose lists and QR code bitmaps for the vendor currently
 * held in vendorLiveData, and applies bulk consent and objection changes. Most text methods read
 * that vendor on each call and return "" or null when none is set, so a vendor must be posted
 * before they give content. getLegalPurposesText and getLegalSectionTitle use a LegalType to pick
 * one of four purpose groups and its heading. The bulk setters turn a boolean into state code 2 or
 * 0 and pass it to inherited VendorsViewModel methods. Three status fields are only stored for
 * callers and never read by the class itself.
 */
package io.didomi.sdk.legal;

import android.graphics.Bitmap;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.model.ConsentItem;
import io.didomi.sdk.purposes.PurposeNameComparator;
import io.didomi.sdk.text.BulletFormatter;
import io.didomi.sdk.text.QrCodeGenerator;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TextTransform;
import io.didomi.sdk.translations.TranslationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class LegalTextHelper extends VendorsViewModel {

    private int consentStatus;
    private int legIntStatus;
    private boolean objectionEnabled;

    public LegalTextHelper(ConfigLoader configLoader, EventsRepository eventsRepository,
                           VendorRepository vendorRepository, TranslationManager languagesHelper, LocaleResources resourcesHelper) {
        super(configLoader, eventsRepository, vendorRepository, languagesHelper, resourcesHelper);
    }

    /**
     * Returns "" when there is no vendor or it has no required purposes.
     */
    private String requiredPurposesList() {
        Vendor vendor = vendorLiveData.getValue();
        if (vendor == null) {
            return "";
        }
        Set<? extends ConsentItem> essentialPurposes = vendorRepository.getRequiredPurposes(vendor);
        if (essentialPurposes.size() == 0) {
            return "";
        }

        // The set is copied into an ArrayList because formatPurposeList sorts its argument in
        // place, which needs a List.
        return formatPurposeList(new ArrayList<>(essentialPurposes));
    }

    private String legIntPurposesList() {
        Vendor vendor = vendorLiveData.getValue();
        if (vendor == null) {
            return "";
        }
        // This list goes straight to formatPurposeList, so the sort reorders the returned list
        // itself, with no copy made.
        List<Purpose> legIntPurposes = getVendorLegitimatePurposes(vendor);
        if (legIntPurposes.size() == 0) {
            return "";
        }

        return formatPurposeList(legIntPurposes);
    }

    /**
     * Sorts the items by PurposeNameComparator, then writes each one as a newline, its upper-cased
     * name, a blank line, its description and a newline. Purposes A and B with descriptions da and
     * db give "\nA\n\nda\n\nB\n\ndb\n". An empty list gives "", though every caller returns
     * earlier in that case.
     */
    private String formatPurposeList(List<? extends ConsentItem> purposes) {
        StringBuilder sb = new StringBuilder();
        Collections.sort(purposes, new PurposeNameComparator(textProvider));
        for (ConsentItem purpose : purposes) {
            sb.append("\n");
            // The bit masks select which trailing arguments take their default values
            sb.append(TranslationManager.getTranslationDefaults(textProvider, purpose.getNameKey(), TextTransform.UPPER_CASE,
                    null, null, 12, null));
            sb.append("\n\n");
            sb.append(TranslationManager.getTranslationDefaults(textProvider, purpose.getDescriptionKey(),
                    null, null, null, 14, null));
            sb.append("\n");
        }

        return sb.toString();
    }

    private String additionalPurposesList() {
        Vendor vendor = vendorLiveData.getValue();
        if (vendor == null) {
            return "";
        }
        Set<? extends ConsentItem> additionalPurposes = vendorRepository.getFeatures(vendor);
        if (additionalPurposes.size() == 0) {
            return "";
        }

        return formatPurposeList(new ArrayList<>(additionalPurposes));
    }

    private String consentPurposesList() {
        Vendor vendor = vendorLiveData.getValue();
        if (vendor == null) {
            return "";
        }
        List<Purpose> consentPurposes = getVendorPurposes(vendor);

        if (consentPurposes.size() == 0) {
            return "";
        }

        return formatPurposeList(consentPurposes);
    }

    /**
     * Unlike additionalPurposesList, this returns null rather than "" when no vendor is selected,
     * and gives bullet names without descriptions.
     */
    public final String additionalPurposesText() {
        io.didomi.sdk.Vendor v = vendorLiveData.getValue();
        java.util.Set additionalPurposes = v == null ? null : vendorRepository.getFeatures(v);
        return additionalPurposes == null ? null : BulletFormatter.getDataProcessingNames(textProvider, additionalPurposes);
    }

    public final boolean isObjectionEnabled() {
        return objectionEnabled;
    }

    public final String consentPurposesText() {
        io.didomi.sdk.Vendor v = vendorLiveData.getValue();
        java.util.List consentPurposes = v == null ? null : getVendorPurposes(v);
        return consentPurposes == null ? null : BulletFormatter.getDataProcessingNames(textProvider, consentPurposes);
    }

    public final int getLegIntStatus() {
        return legIntStatus;
    }

    /**
     * Returns the getVendorFeatures result for the current vendor, or null with none.
     */
    public final String getPurposeDescriptionText() {
        io.didomi.sdk.Vendor v = vendorLiveData.getValue();
        return v == null ? null : getVendorFeatures(v);
    }

    public final int getConsentStatus() {
        return consentStatus;
    }

    public final String legIntPurposesText() {
        io.didomi.sdk.Vendor v = vendorLiveData.getValue();
        java.util.List tmpLegIntPurposes = v == null ? null : getVendorLegitimatePurposes(v);
        return tmpLegIntPurposes == null ? null : BulletFormatter.getDataProcessingNames(textProvider, tmpLegIntPurposes);
    }


    /**
     * Each LegalType maps to exactly one list builder; a null legalType makes the switch throw
     * NullPointerException.
     */
    public final String getLegalPurposesText(LegalType legalType) {
        switch (legalType) {
            case CONSENT:
                return consentPurposesList();
            case LEGINT:
                return legIntPurposesList();
            case ADDITIONAL:
                return additionalPurposesList();
            case REQUIRED:
                return requiredPurposesList();
        }
        // Reached only by a LegalType constant with no case; all four are handled above.
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Headings are upper-cased with textProvider's locale, so casing follows that language's rules
     * instead of the device default.
     */
    public final String getLegalSectionTitle(LegalType legalType) {
        switch (legalType) {
            case CONSENT:
                return getConsentLabel().toUpperCase(textProvider.getLocale());
            case LEGINT:
                return getLegitimateInterestLabel().toUpperCase(textProvider.getLocale());
            case ADDITIONAL:
                return getAdditionalProcessingLabel().toUpperCase(textProvider.getLocale());
            case REQUIRED:
                return getRequiredDataProcessingLabel().toUpperCase(textProvider.getLocale());
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Always encodes the same fixed address, whichever vendor is selected; size is passed straight
     * to the generator.
     */
    public final Bitmap createIabQrCode(int size) {
        return QrCodeGenerator.Companion.createQrCode("https://iabtcf.com", size);
    }

    /**
     * Returns null when there is no vendor or the vendor has no policy URL.
     */
    public final Bitmap createPrivacyPolicyQrCode(int size) {
        io.didomi.sdk.Vendor v = vendorLiveData.getValue();
        String privacyUrl = v == null ? null : v.getPolicyUrl();
        return privacyUrl == null ? null : QrCodeGenerator.Companion.createQrCode(privacyUrl, size);
    }

    /**
     * Passes the remote config's bulk action content together with the "bulk_action_on_vendors"
     * key.
     */
    public final String bulkActionOnVendorsText() {
        return TranslationManager.getCustomTranslationWithDefaultDefaults(textProvider,
                config.getRemoteConfig().getPreferences().getContent().getBulkActionOnVendors(),
                "bulk_action_on_vendors", null, 4, null);
    }

    public final String bulkActionSectionTitle() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "bulk_action_section_title", TextTransform.UPPER_CASE, null, 4, null);
    }

    public final String settingsTitle() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "settings", TextTransform.UPPER_CASE, null, 4, null);
    }

    public final String consentLabel() {
        // With mask 6 neither a transform nor a replacement map is supplied; the upper-cased
        // titles use 4, which supplies the transform, and the templated texts use 2, which
        // supplies the map.
        return TranslationManager.getTranslatedTextDefaults(textProvider, "consent", null, null, 6, null);
    }

    public final String consentOffLabel() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "consent_off", null, null, 6, null);
    }

    public final String consentOnLabel() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "consent_on", null, null, 6, null);
    }

    public final String iabTransparencyDescription() {
        // The "{url}" placeholder is filled with the same address that createIabQrCode encodes, so the
        // text and the QR code match.
        return TranslationManager.getTranslatedTextDefaults(textProvider, "external_link_description", null,
            MapsKt.mapOf(TuplesKt.to("{url}", "https://iabtcf.com")), 2, null);
    }

    public final String vendorIabTransparencyButtonTitle() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "vendor_iab_transparency_button_title", null, null, 6, null);
    }

    public final String objectToLegitimateInterestLabel() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "object_to_legitimate_interest", null, null, 6, null);
    }

    public final String objectToLegitimateInterestOffLabel() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "object_to_legitimate_interest_status_off", null, null, 6, null);
    }

    public final String objectToLegitimateInterestOnLabel() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "object_to_legitimate_interest_status_on", null, null, 6, null);
    }

    public final String purposesOffLabel() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "purposes_off", null, null, 6, null);
    }

    public final String purposesOnLabel() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "purposes_on", null, null, 6, null);
    }

    /**
     * Returns "" rather than null when there is no vendor or URL, unlike createPrivacyPolicyQrCode.
     */
    public final String privacyPolicyDescription() {
        io.didomi.sdk.Vendor v = vendorLiveData.getValue();
        String privacyUrl = v == null ? null : v.getPolicyUrl();
        if (privacyUrl == null) {
            return "";
        }

        // Shares the "external_link_description" template with iabTransparencyDescription, filling
        // "{url}" with the vendor's policy URL instead.
        return TranslationManager.getTranslatedTextDefaults(textProvider, "external_link_description", null,
                MapsKt.mapOf(TuplesKt.to("{url}", privacyUrl)), 2, null);
    }

    /**
     * The vendor comes from the argument, not vendorLiveData; a null vendor throws
     * NullPointerException at getName.
     */
    public final String vendorPrivacyPolicyButtonTitle(io.didomi.sdk.Vendor vendor) {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "vendor_privacy_policy_button_title", null,
                MapsKt.mapOf(TuplesKt.to("{vendorName}", vendor.getName())), 2, null);
    }

    public final String vendorPrivacyPolicyScreenTitle() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "vendor_privacy_policy_screen_title", TextTransform.UPPER_CASE, null, 4, null);
    }

    public final String readMoreLabel() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "read_more", null, null, 6, null);
    }

    public final String ourPartnersTitle() {
        return TranslationManager.getTranslatedTextDefaults(textProvider, "our_partners_title", TextTransform.UPPER_CASE, null, 4, null);
    }

    public final String ourPartnersDescriptionText() {
        // Uses the remote config's partners title content and the same key as ourPartnersTitle,
        // but with no upper-casing.
        return TranslationManager.getCustomTranslationWithDefaultDefaults(textProvider,
                config.getRemoteConfig().getPreferences().getContent().getOurPartnersTitle(),
                "our_partners_title", null, 4, null);
    }

    // True when the vendor is enabled wherever it needs consent and not objected to wherever it relies on legitimate interest
    public final boolean shouldShowVendor(Vendor vendor) {
        // A vendor with consent data that is missing from the enabled vendors gives false; a
        // vendor with neither consent nor legitimate interest data always gives true.
        return (CollectionsKt.contains(selectionState.getEnabledVendors(), vendor) || !hasConsentData(vendor)) &&
                (!CollectionsKt.contains(selectionState.getDisabledLegitimateInterestVendors(), vendor) || !hasLegitimateData(vendor));
    }

    public final void setAllConsent(boolean enabled) {
        // Every vendor's state is set first, and the same code is then recorded as the bulk
        // status.
        int state = enabled ? 2 : 0;
        setAllVendorStates(state);
        setBulkStatus(state);
    }

    public final void setAllLegInt(boolean enabled) {
        // Enabled maps to 2 and disabled to 0; notifyVendorChanged is called only after the state
        // is posted.
        postLegitimateState(enabled ? 2 : 0);
        notifyVendorChanged();
    }

    public final void setAllObjections(boolean objected) {
        // The mapping is inverted: objecting posts 0, the same state as setAllLegInt(false).
        postLegitimateState(objected ? 0 : 2);
        notifyVendorChanged();
    }

    public final void resetConsent() {
        // Only clears the selected vendor, after which the vendor-based texts return "" or null;
        // selection state and the status fields stay unchanged.
        vendorLiveData.setValue(null);
    }

    public final void setObjectionEnabled(boolean enabled) {
        objectionEnabled = enabled;
    }

    /**
     * Stored without checks; any int is accepted and returned unchanged by getLegIntStatus.
     */
    public final void setLegIntStatus(int status) {
        legIntStatus = status;
    }

    /**
     * Stored without checks and returned unchanged by getConsentStatus.
     */
    public final void setConsentStatus(int status) {
        consentStatus = status;
    }
}
