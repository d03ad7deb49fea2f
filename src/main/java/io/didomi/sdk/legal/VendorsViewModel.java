/*
 * Backs a vendor list and detail screen in a consent interface, holding the vendors sorted by name
 * and turning user toggles into changes on a shared consent-choice object plus dispatched agree or
 * disagree events. Toggle values use a three-state code: 0 for off, 1 for mixed or undecided, 2
 * for on. Getters read theme values captured once in the constructor and translated labels fetched
 * on each call. LiveData fields carry the selected vendor, its consent and legitimate-interest
 * states and a disclosures-loaded flag; storage disclosures load on a background executor and
 * report back through postValue, while the other posts use setValue.
 */
package io.didomi.sdk.legal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.didomi.sdk.DidomiExecutor;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.R;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.event.AgreeToAllVendorsEvent;
import io.didomi.sdk.event.AgreeToVendorEvent;
import io.didomi.sdk.event.DisagreeToAllVendorsEvent;
import io.didomi.sdk.event.DisagreeToVendorEvent;
import io.didomi.sdk.event.Event;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.model.ConsentItem;
import io.didomi.sdk.model.DeviceStorageDisclosures;
import io.didomi.sdk.notready.NotReadyException;
import io.didomi.sdk.theme.ThemeHelper;
import io.didomi.sdk.translations.DurationFormatter;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TextTransform;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.text.AppHeaderHelper;
import io.didomi.sdk.text.BulletFormatter;
import io.didomi.sdk.text.ConsentChoices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VendorsViewModel extends ViewModel {

    /**
     * Captured once at construction from the remote config; isTcfEnabled reads the same flag again
     * on every call, so the two can differ if the config changes later.
     */
    private boolean iabEnabled;
    /**
     * Null means not yet computed; hasAnyData fills it on first use and never recomputes it.
     */
    private Boolean anyDataCache;

    /**
     * The enabled and disabled vendor sets live in the object returned by getInstance(), not in
     * this view model; every toggle method below mutates those sets directly.
     */
    protected ConsentChoices selectionState = ConsentChoices.Companion.getInstance();

    protected VendorRepository vendorRepository;

    protected TranslationManager textProvider;

    private boolean bold;
    private int linkColor;
    private int buttonColor;
    private GradientDrawable background;
    private LocaleResources styleResources;
    private int cornerRadius;

    private List<Vendor> vendors;
    private EventsRepository eventDispatcher;
    /**
     * True only while syncVendorState posts its two values, so observers triggered by those
     * synchronous setValue calls can tell a programmatic refresh from a user toggle.
     */
    private boolean updating = false;
    private MutableLiveData<Integer> legitimateStateLiveData = new MutableLiveData<>();
    private MutableLiveData<Integer> consentStateLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> disclosuresLoadedLiveData = new MutableLiveData<>();
    protected MutableLiveData<Vendor> vendorLiveData = new MutableLiveData<>();

    protected ConfigLoader config;

    public VendorsViewModel(
            ConfigLoader config,
            EventsRepository eventDispatcher,
            VendorRepository vendorRepository,
            TranslationManager textProvider,
            LocaleResources styleResources) {

        this.config = config;
        this.vendorRepository = vendorRepository;
        this.eventDispatcher = eventDispatcher;
        this.textProvider = textProvider;
        this.styleResources = styleResources;

        // Copies the repository's vendors before sorting, so the sort does not reorder the
        // repository's own collection.
        vendors = new ArrayList<>(this.vendorRepository.getVendors());
        // Case-insensitive order, so "apple" sorts before "Banana".
        Collections.sort(vendors, (vendor1, vendor2) -> vendor1.getName().compareToIgnoreCase(vendor2.getName()));

        applyStyle(config.getRemoteConfig().getTheme());

        iabEnabled = config.getRemoteConfig().getApp().getVendors().getIab().isEnabled();
    }

    public void disableConsent(Vendor vendor) {
        selectionState.disableConsentVendor(vendor);
    }

    public void enableConsent(Vendor vendor) {
        selectionState.enableConsentVendor(vendor);
    }

    public void disableLegitimateInterest(Vendor vendor) {
        selectionState.disableLegitimateInterestVendor(vendor);
    }

    public void enableLegitimateInterest(Vendor vendor) {
        selectionState.enableLegitimateInterestVendor(vendor);
    }

    /**
     * Runs on the executor thread, which is why it uses postValue; the flag is set to true only
     * after the config has finished loading the disclosures.
     */
    private void loadVendorDisclosures(Vendor vendor) {
        config.loadVendorStorageDisclosures(vendor);
        disclosuresLoadedLiveData.postValue(Boolean.TRUE);
    }

    private void applyStyle(Configuration.ThemeConfig theme) {
        buttonColor = ThemeHelper.getPrimaryColor(theme);
        background = ThemeHelper.getPrimaryButtonBackground(styleResources, theme);
        cornerRadius = ThemeHelper.getCornerRadius(theme);
        linkColor = ThemeHelper.getLinkColor(theme);
        bold = ThemeHelper.isBold(theme);
    }

    public void clearVendor(Vendor vendor) {
        selectionState.resetVendor(vendor);
    }

    /**
     * Returns true on the first vendor that has either consent or legitimate-interest data, and
     * false for an empty vendor list.
     */
    private boolean computeHasAnyData() {
        for (final Vendor vendor : vendors) {
            if (hasAnyDataFor(vendor)) {
                return true;
            }
        }
        return false;
    }

    public String getRequiredDataProcessingLabel() {
        return textProvider.getTranslation("required_data_processing");
    }

    public GradientDrawable getBackground() {
        return background;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isBold() {
        return bold;
    }

    /**
     * Purpose ids that the repository cannot resolve are skipped, so the list can be shorter than
     * the vendor's id list or empty.
     */
    protected List<Purpose> getVendorPurposes(final Vendor vendor) {
        List<Purpose> purposes = new ArrayList<>();
        for (String purposeId : vendor.getPurposeIds()) {
            Purpose purpose = findPurpose(purposeId);
            if (purpose != null) {
                purposes.add(purpose);
            }
        }
        return purposes;
    }

    /**
     * Returns null when no consent purpose resolves, otherwise a two-element array of the section
     * label and the bulleted purpose names.
     */
    public String[] getConsentDetails(final Vendor vendor) {
        List<Purpose> purposes = getVendorPurposes(vendor);
        if (purposes.size() == 0) {
            return null;
        }
        return new String[]{getConsentLabel(), BulletFormatter.getDataProcessingNames(textProvider, purposes)};
    }

    public String getLegitimateInterestLabel() {
        return textProvider.getTranslation("data_processing_based_legitimate_interest");
    }

    public int getLinkColor() {
        return linkColor;
    }

    /**
     * A vendor gets the IAB wording only when it is flagged IAB and the IAB flag was on at
     * construction; the IAB policy placeholder is filled only in that case.
     */
    public String getVendorDisclaimer(final Vendor vendor) {
        boolean isVendorIab = vendor.isIabVendor() && iabEnabled;
        final String key = isVendorIab ? "iab_vendor_disclaimer" : "non_iab_vendor_disclaimer";
        Map<String, String> replacements = new HashMap<>();
        replacements.put("{name}", vendor.getName());
        replacements.put("{policyUrl}", vendor.getPolicyUrl());
        if (isVendorIab) {
            replacements.put("{IABPolicyUrl}", "https://iabeurope.eu/transparency-consent-framework/");
        }

        return textProvider.getTranslatedText(key, TextTransform.NONE, replacements);
    }

    protected Purpose findPurpose(String purposeId) {
        return vendorRepository.findPurpose(purposeId);
    }

    public String getSaveLabel() {
        return textProvider.getTranslation("save_11a80ec3");
    }

    public MutableLiveData<Vendor> getVendorLiveData() {
        return vendorLiveData;
    }

    public MutableLiveData<Integer> getLegitimateStateLiveData() {
        return legitimateStateLiveData;
    }

    public MutableLiveData<Boolean> getDisclosuresLoadedLiveData() {
        return disclosuresLoadedLiveData;
    }

    public MutableLiveData<Integer> getConsentStateLiveData() {
        return consentStateLiveData;
    }

    public Spanned getPrivacyPolicyText() {
        // Looks up the privacy policy entry in the remote config texts map, resolves it through
        // the custom translation path, then parses the result as HTML.
        return Html.fromHtml(textProvider.getCustomTranslation(config.getRemoteConfig().getTexts().get("legalTexts.privacyPolicy")));
    }

    public Spanned getNoticeText() {
        return Html.fromHtml(textProvider.getCustomTranslation(textProvider.getConsolidatedTexts("preferences.content.textVendors")));
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public String getSelectPartnersLabel() {
        return textProvider.getTranslation("select_partners");
    }

    /**
     * Returns the plain name unless the vendor is IAB and IAB is enabled. In that case it appends
     * a space and the IAB label and draws an image over each part. For the name "Acme", the text
     * is "Acme IAB": the margin image covers index 4 (the space) and the IAB tag image covers
     * index 5 to the end.
     */
    public CharSequence buildVendorTitle(Context context, Vendor vendor, Bitmap marginBitmap, Bitmap iabTagBitmap) {
        // The IAB label comes from Android string resources, not from the translation manager used
        // for the other labels.
        CharSequence result;
        final String vendorName = vendor.getName();
        if (vendor.isIabVendor() && iabEnabled) {
            CharSequence iabLabel = context.getResources().getString(R.string.iab);
            StringBuilder vendorStringBuilder = new StringBuilder();
            vendorStringBuilder.append(vendorName).append(" ").append(iabLabel);
            SpannableString ss = new SpannableString(vendorStringBuilder.toString());
            ss.setSpan(new ImageSpan(context, marginBitmap), vendorName.length(), vendorName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ImageSpan(context, iabTagBitmap), vendorName.length() + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = ss;
        } else {
            result = vendorName;
        }
        return result;
    }

    // 0: everything disabled, 1: mixed, 2: everything enabled
    public int getVendorConsentState(final Vendor vendor) {
        if ((!selectionState.getEnabledVendors().contains(vendor) && hasConsentData(vendor))
                || (selectionState.getDisabledLegitimateInterestVendors().contains(vendor) && hasLegitimateData(vendor))) {

            if ((selectionState.getDisabledVendors().contains(vendor) || !hasConsentData(vendor))
                    && (selectionState.getDisabledLegitimateInterestVendors().contains(vendor) || !hasLegitimateData(vendor))) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 2;
        }
    }

    /**
     * Mixed (1) resets the vendor's choices and dispatches no event; values other than 0, 1 and 2
     * do nothing.
     */
    public void setVendorConsentStatus(final Vendor vendor, int toggledConsentState) {
        Event event;
        switch (toggledConsentState) {
            case 0:
                disableConsent(vendor);
                event = new DisagreeToVendorEvent(vendor.getId());
                break;
            case 2:
                enableConsent(vendor);
                event = new AgreeToVendorEvent(vendor.getId());
                break;
            case 1:
                clearVendor(vendor);
                return;
            default:
                return;
        }
        dispatchEvent(event);
    }

    /**
     * Legitimate interest has no mixed state here, so every value other than 0 or 2 is ignored
     * without an event.
     */
    public void setVendorLegitimateStatus(final Vendor vendor, int toggledLegitimateState) {
        Event event;
        switch (toggledLegitimateState) {
            case 0:
                disableLegitimateInterest(vendor);
                event = new DisagreeToVendorEvent(vendor.getId());
                break;
            case 2:
                enableLegitimateInterest(vendor);
                event = new AgreeToVendorEvent(vendor.getId());
                break;
            default:
                return;
        }
        dispatchEvent(event);
    }

    public boolean areDisclosuresLoaded() {
        Boolean value = disclosuresLoadedLiveData.getValue();
        return value != null && value;
    }

    /**
     * Legitimate interest maps to 0 only if the vendor is in the disabled set and to 2 otherwise;
     * consent maps to 1 when the vendor is in neither consent set.
     */
    public void syncVendorState(Vendor vendor) {
        updating = true;
        int legitimateState, consentState;
        if (selectionState.getDisabledLegitimateInterestVendors().contains(vendor)) {
            legitimateState = 0;
        } else {
            legitimateState = 2;
        }
        postLegitimateState(legitimateState);

        if (selectionState.getDisabledVendors().contains(vendor)) {
            consentState = 0;
        } else if (selectionState.getEnabledVendors().contains(vendor)) {
            consentState = 2;
        } else {
            consentState = 1;
        }
        postConsentState(consentState);
        updating = false;
    }

    public boolean isUpdating() {
        return updating;
    }

    /**
     * loadVendorDisclosures runs on a background thread, which is why it uses postValue rather than setValue.
     */
    public void loadVendorDisclosuresAsync(Vendor vendor) {
        DidomiExecutor.getInstance().execute(() -> loadVendorDisclosures(vendor));
    }

    /**
     * Only dispatches the all-vendors event and notifies the UI; the per-vendor sets are changed
     * separately by setAllVendorStates. The UI notification is sent even for a value that
     * dispatches no event.
     */
    public void setBulkStatus(int toggledState) {
        Event event;
        switch (toggledState) {
            case 0:
                event = new DisagreeToAllVendorsEvent();
                dispatchEvent(event);
                break;
            case 2:
                event = new AgreeToAllVendorsEvent();
                dispatchEvent(event);
                break;
            default:
                break;
        }
        notifyVendorChanged();
    }

    /**
     * Each side is touched only if the vendor has data for it, but 0 and 2 always dispatch their
     * event. For 1, consent data is reset and legitimate interest enabled; an agree event is sent
     * only when the vendor has legitimate-interest data and no consent data, otherwise event stays
     * null and nothing is dispatched.
     */
    public void updateVendorStatus(Vendor vendor, int vendorState) {
        Event event;
        boolean dispatchEvent = false;
        switch (vendorState) {
            case 0:
                if (hasConsentData(vendor)) {
                    disableConsent(vendor);
                }
                if (hasLegitimateData(vendor)) {
                    disableLegitimateInterest(vendor);
                }
                dispatchEvent = true;
                event = new DisagreeToVendorEvent(vendor.getId());
                break;
            case 1:
                boolean hasConsentData = false;
                if (hasConsentData(vendor)) {
                    hasConsentData = true;
                    clearVendor(vendor);
                }
                if (hasLegitimateData(vendor)) {
                    enableLegitimateInterest(vendor);

                    if (!hasConsentData) {
                        dispatchEvent = true;
                        event = new AgreeToVendorEvent(vendor.getId());
                        break;
                    }
                }
                event = null;
                break;
            case 2:
                if (hasConsentData(vendor)) {
                    enableConsent(vendor);
                }
                if (hasLegitimateData(vendor)) {
                    enableLegitimateInterest(vendor);
                }
                dispatchEvent = true;
                event = new AgreeToVendorEvent(vendor.getId());
                break;
            default:
                return;
        }
        if (dispatchEvent) {
            dispatchEvent(event);
        }
    }

    /**
     * If the SDK singleton is not ready, the exception is printed and no UI vendor-changed event
     * is sent.
     */
    public void notifyVendorChanged() {
        try {
            Didomi.getInstance().getEventsRepository().triggerUIActionVendorChangedEvent();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses setValue, so it must run on the main thread; the disclosures flag starts from whatever
     * the vendor already holds, before any async load.
     */
    public void postVendorSelection(Vendor vendor) {
        vendorLiveData.setValue(vendor);
        disclosuresLoadedLiveData.setValue(vendor.hasDeviceStorageDisclosures());
    }

    public void postLegitimateState(Integer state) {
        legitimateStateLiveData.setValue(state);
    }

    public void postConsentState(Integer state) {
        consentStateLiveData.setValue(state);
    }

    /**
     * Returns true for an empty list; a vendor blocks the result only on a side where it has data
     * and is not explicitly disabled.
     */
    public boolean areAllVendorsDisabled() {
        for (final Vendor vendor : vendors) {
            if ((hasConsentData(vendor) && !selectionState.getDisabledVendors().contains(vendor))
                    || (hasLegitimateData(vendor) && !selectionState.getDisabledLegitimateInterestVendors().contains(vendor))) {
                return false;
            }
        }
        return true;
    }

    public boolean hasStorageDisclosure(final Vendor vendor) {
        return vendor.getStorageDuration() != null || vendor.isOtherMeansOfStorage();
    }

    /**
     * Stricter for consent than for legitimate interest: consent must be explicitly in the enabled
     * set, while legitimate interest only needs to be absent from the disabled set. An empty list
     * gives true.
     */
    public boolean areAllVendorsEnabled() {
        for (final Vendor vendor : vendors) {
            if ((hasConsentData(vendor) && !selectionState.getEnabledVendors().contains(vendor))
                    || (hasLegitimateData(vendor) && selectionState.getDisabledLegitimateInterestVendors().contains(vendor))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null-safe at both levels: a missing disclosures object, missing list or empty list all give
     * false.
     */
    public boolean hasRetentionInfo(final Vendor vendor) {
        DeviceStorageDisclosures disclosures = vendor.getDeviceStorageDisclosures();
        return disclosures != null && disclosures.getDisclosures() != null && !disclosures.getDisclosures().isEmpty();
    }

    /**
     * True when the vendor has a storage duration, other means of storage, or a disclosure URL.
     */
    public boolean hasDetails(final Vendor vendor) {
        return this.hasStorageDisclosure(vendor) || vendor.getDeviceStorageDisclosureUrl() != null;
    }

    public boolean hasAnyData() {
        if (anyDataCache == null) {
            anyDataCache = computeHasAnyData();
        }
        return anyDataCache;
    }

    /**
     * Outside TCF v2 mode every vendor counts as having consent data, whatever its purpose ids.
     */
    public boolean hasConsentData(final Vendor vendor) {
        return !isConsentMode() || !vendor.getPurposeIds().isEmpty();
    }

    /**
     * Outside TCF v2 mode no vendor counts as having legitimate-interest data, so the
     * legitimate-interest branches elsewhere are skipped.
     */
    public boolean hasLegitimateData(final Vendor vendor) {
        return isConsentMode() && !vendor.getLegIntPurposeIds().isEmpty();
    }

    public String getVendorPurposesText(final Vendor vendor) {
        Set<ConsentItem> purposes = vendorRepository.getConsentItems(vendor);
        return BulletFormatter.getDataProcessingNames(textProvider, purposes);
    }

    /**
     * Outside TCF v2 mode this is always true because hasConsentData is.
     */
    public boolean hasAnyDataFor(final Vendor vendor) {
        return hasConsentData(vendor) || hasLegitimateData(vendor);
    }

    public String getAdditionalProcessingLabel() {
        return textProvider.getTranslation("additional_data_processing");
    }

    public boolean isTcfEnabled() {
        return config.getRemoteConfig().getApp().getVendors().getIab().isEnabled();
    }

    public List<Vendor> getVendors() {
        return vendors;
    }

    /**
     * Distinct from hasStorageDisclosure: this checks TCF v2 mode and a non-empty consent item
     * set, not the vendor's storage fields.
     */
    public boolean hasStorageDisclosures(final Vendor vendor) {
        return config.isTcfV2Enabled() && vendorRepository.getConsentItems(vendor).size() > 0;
    }

    /**
     * Appends the sorted list size, so with 12 vendors the result is the translation followed by "
     * (12)".
     */
    public String getAllPartnersLabel() {
        return textProvider.getTranslation("all_partners") + " (" + vendors.size() + ")";
    }

    public boolean hasFeatures(final Vendor vendor) {
        return !vendor.getFeatureIds().isEmpty();
    }

    public String getVendorsHeader() {
        return AppHeaderHelper.getAppName(config, textProvider);
    }

    public boolean isConsentMode() {
        return config.isTcfV2Enabled();
    }

    /**
     * Mirrors getConsentDetails for legitimate-interest purposes, returning null when none
     * resolve.
     */
    public String[] getLegitimateInterestDetails(final Vendor vendor) {
        List<Purpose> purposes = getVendorLegitimatePurposes(vendor);
        if (purposes.size() == 0) {
            return null;
        }
        return new String[]{getLegitimateInterestLabel(), BulletFormatter.getDataProcessingNames(textProvider, purposes)};
    }

    public void dispatchEvent(Event event) {
        eventDispatcher.triggerEvent(event);
    }

    public String getConsentLabel() {
        return textProvider.getTranslation("data_processing_based_consent");
    }

    protected List<Purpose> getVendorLegitimatePurposes(Vendor vendor) {
        List<Purpose> purposes = new ArrayList<>();
        for (String purposeId : vendor.getLegIntPurposeIds()) {
            Purpose purpose = findPurpose(purposeId);
            if (purpose != null) {
                purposes.add(purpose);
            }
        }
        return purposes;
    }

    public void setAllVendorStates(int toggledState) {
        // This local set shadows the vendor list field, which the loop below reaches through
        // this.vendors.
        Set<Vendor> vendors;

        // All four sets are emptied first, so any earlier per-vendor choice is dropped before the
        // bulk state is applied.
        selectionState.getEnabledVendors().clear();
        selectionState.getDisabledVendors().clear();
        selectionState.getEnabledLegitimateInterestVendors().clear();
        selectionState.getDisabledLegitimateInterestVendors().clear();

        for (final Vendor vendor : this.vendors) {
            if (hasConsentData(vendor)) {
                // For consent, only 0 and 2 add the vendor to a set; 1 leaves it in neither, which
                // getVendorConsentState later reads as mixed.
                switch (toggledState) {
                    case 0:
                        vendors = selectionState.getDisabledVendors();
                        vendors.add(vendor);
                        break;
                    case 2:
                        vendors = selectionState.getEnabledVendors();
                        vendors.add(vendor);
                        break;
                    default:
                        break;
                }
            }

            if (hasLegitimateData(vendor)) {
                // For legitimate interest, any value other than 0, including 1, puts the vendor in
                // the enabled set.
                if (toggledState == 0) {
                    vendors = selectionState.getDisabledLegitimateInterestVendors();
                } else {
                    vendors = selectionState.getEnabledLegitimateInterestVendors();
                }
                vendors.add(vendor);
            }
        }
    }

    /**
     * With no duration the result is only the other-means text, or null if the vendor has none.
     */
    public String getStorageDurationText(final Vendor vendor) {
        CharSequence storageDuration = null;
        Map<String, String> replacements = new HashMap<>();
        replacements.put("{vendorName}", vendor.getName());
        Long duration = vendor.getStorageDuration();
        String otherStorageMeans = null;
        if (vendor.isOtherMeansOfStorage()) {
            otherStorageMeans = textProvider.getTranslatedText("other_means_of_storage");
        }
        if (duration == null) {
            return otherStorageMeans;
        }
        // A positive duration uses the humanized template plus a trailing period; zero or a
        // negative value is treated as a browsing-session duration.
        if (duration > 0) {
            replacements.put("{humanizedStorageDuration}", DurationFormatter.getHumanizedStorageDuration(textProvider, duration));
            storageDuration = textProvider.getTranslatedText("vendor_storage_duration", TextTransform.NONE, replacements);
            storageDuration = storageDuration + ".";
        } else {
            storageDuration = textProvider.getTranslatedText("browsing_session_storage_duration", TextTransform.NONE, replacements);
        }
        // When both parts exist they are joined with a single space, e.g. the session text
        // followed by the other-means text.
        if (otherStorageMeans != null) {
            return String.format("%s %s", storageDuration, otherStorageMeans);
        }
        return storageDuration.toString();
    }

    public String getDeviceStorageLabel() {
        return textProvider.getTranslation("device_storage");
    }

    /**
     * Feature items come from the repository and are formatted with the same bullet helper used
     * for purposes.
     */
    public String getVendorFeatures(final Vendor vendor) {
        Set<ConsentItem> features = vendorRepository.getFeatures(vendor);
        return BulletFormatter.getDataProcessingNames(textProvider, features);
    }

}
