/*
 * Drives the purpose list screen on top of BasePurposeListViewModel. It turns toggles into consent
 * changes through the base class's agree, disagree, enable and disable calls, then calls
 * refreshPurposeStates. Bulk agree and disagree also post AgreeAllEvent or DisagreeAllEvent, and
 * showing or hiding the purposes posts its own event. A position and a navigation count, both kept
 * here, step through the additional data processing list read from the vendor repository. Labels
 * and titles come from the translation manager, some of them upper-cased.
 */
package io.didomi.sdk.purposes;

import kotlin.collections.CollectionsKt;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.AgreeAllEvent;
import io.didomi.sdk.event.DisagreeAllEvent;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.event.HidePurposesEvent;
import io.didomi.sdk.event.ShowPurposesEvent;
import io.didomi.sdk.model.ConsentItem;
import io.didomi.sdk.notready.NotReadyException;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TextTransform;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.UiProvider;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PurposeListViewModel extends BasePurposeListViewModel {

    /**
     * Kept for callers through setAllSelected and isAllSelected; no other method here changes it.
     */
    private boolean allSelected;

    /**
     * -1 means nothing is shown yet. The first moveToNext takes it to 0, and moveToPrevious never
     * brings it back below 0.
     */
    private int currentPosition = -1;

    /**
     * Moves up and down with currentPosition in the two move methods. setCount and setPosition
     * change them separately, so the two need not stay equal.
     */
    private int navigationCount;

    public PurposeListViewModel(
            ApiEventsRepository apiEventsRepository,
            ConfigLoader configurationRepository,
            ConsentRepository consentRepository,
            ContextHelper contextHelper,
            EventsRepository eventsRepository,
            TranslationManager languagesHelper,
            LocaleResources resourcesHelper,
            ConsentChoices userChoicesInfoProvider,
            UiProvider uiProvider,
            VendorRepository vendorRepository) {
        super(apiEventsRepository, configurationRepository, consentRepository, contextHelper,
                eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider,
                uiProvider, vendorRepository);
    }

    /**
     * A NotReadyException is printed and swallowed. Because it skips the rest of the try block,
     * DisagreeAllEvent goes out only after disagreeToAll returns normally.
     */
    private void disagreeAll() {
        try {
            // lets the checked exception be caught although the call below does not declare it
            if (false) {
                throw (NotReadyException) null;
            }
            disagreeToAll();
            sendEvent(new DisagreeAllEvent());
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as disagreeAll: AgreeAllEvent is sent only once agreeToAll has completed
     * without a NotReadyException.
     */
    private void agreeAll() {
        try {
            // lets the checked exception be caught although the call below does not declare it
            if (false) {
                throw (NotReadyException) null;
            }
            agreeToAll();
            sendEvent(new AgreeAllEvent());
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    public final String getSectionTitleOnPurposes() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "section_title_on_purposes", TextTransform.UPPER_CASE, null, 4, null);
    }

    public final String getBulkActionOnPurposes() {
        return TranslationManager.getCustomTranslationWithDefaultDefaults(getTranslationManager(),
                getConfigurationRepository().getRemoteConfig().getPreferences().getContent().getBulkActionOnPurposes(),
                "bulk_action_on_purposes", null, 4, null);
    }

    public final String getBulkActionSectionTitle() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "bulk_action_section_title", TextTransform.UPPER_CASE, null, 4, null);
    }

    /**
     * With TCF v2 on, a purpose outside the enabled set still counts as enabled when
     * isConsentRequired reports that consent is not needed. Without TCF v2, only membership of the
     * enabled set counts. Example: a purpose in neither set with no consent required gives true
     * under TCF v2 and false otherwise.
     */
    public final boolean isPurposeEnabled(Purpose purpose) {
        boolean tcfV2Enabled = getConfigurationRepository().isTcfV2Enabled();

        if (tcfV2Enabled) {
            if (!getEnabledPurposes().contains(purpose) && isConsentRequired(purpose)) {
                if (!getEnabledLegitimatePurposes().contains(purpose)) {
                    isConsentRequired(purpose);
                }
                return false;
            }
        } else if (!getEnabledPurposes().contains(purpose)) {
            getEnabledLegitimatePurposes().contains(purpose);
            return false;
        }

        return true;
    }

    public final boolean moveToNext() {
        boolean result = false;

        // The bound is the last index of the list, fetched afresh on each call. With three items,
        // positions -1, 0 and 1 advance; at 2 the call returns false and changes nothing.
        if (currentPosition < getAdditionalDataPurposes().size() - 1) {
            navigationCount++;
            currentPosition++;

            result = true;
        }

        return result;
    }

    public final void setAllPurposesEnabled(boolean enabled) {
        if (enabled) {
            agreeAll();
        } else {
            disagreeAll();
        }

        // Runs even when the bulk call failed and was swallowed above, so the states are refreshed
        // in both cases.
        refreshPurposeStates();
    }

    @Override
    public List<Purpose> reorderPurposes(Set<? extends Purpose> newPurposes) {
        // Copies the input into a new mutable set before storing it, so later changes to the
        // caller's set don't reach this view model. The returned list is whatever getPurposes
        // builds from that set.
        setPurposes(CollectionsKt.toMutableSet(newPurposes));
        return getPurposes();
    }

    public final boolean moveToPrevious() {
        boolean result = false;

        // Stops at index 0, so once navigation has started this method cannot bring the position
        // back to the -1 start value.
        if (currentPosition > 0) {
            currentPosition--;
            navigationCount--;

            result = true;
        }

        return result;
    }

    public final void showPurposesOn() {
        sendEvent(new ShowPurposesEvent());
    }

    public final void setPurposeConsent(boolean enabled) {
        // Acts on the currently selected purpose. With none selected the call does nothing, not
        // even a refresh.
        Purpose purpose = getSelectedPurpose().getValue();

        if (purpose == null) {
            return;
        }

        int state;

        if (enabled) {
            agreeToPurposeConsent(purpose);
            // Passes 2 to setConsentStatus after agreeing and 0 after disagreeing.
            state = 2;
        } else {
            disagreeToPurposeConsent(purpose);
            state = 0;
        }

        setConsentStatus(state);
        refreshPurposeStates();
    }

    public final void setLegitimateInterest(boolean enabled) {
        Purpose purpose = getSelectedPurpose().getValue();

        if (purpose == null) {
            return;
        }

        int state;

        // The flag runs opposite to agreement: true calls disagreeToLegitimateInterest and stores
        // status 0, while false agrees and stores 2.
        if (enabled) {
            disagreeToLegitimateInterest(purpose);
            state = 0;
        } else {
            agreeToLegitimateInterest(purpose);
            state = 2;
        }

        setLegitimateInterestStatus(state);
        refreshPurposeStates();
    }

    public final void showPurposesOff() {
        sendEvent(new HidePurposesEvent());
    }

    public final void setPurposeEnabled(Purpose purpose, boolean enabled) {
        if (enabled) {
            enablePurpose(purpose);
        } else {
            disablePurpose(purpose);
        }

        refreshPurposeStates();
    }

    public final void setAllSelected(boolean selected) {
        allSelected = selected;
    }

    public final void setPosition(int position) {
        currentPosition = position;
    }

    public final void setCount(int count) {
        navigationCount = count;
    }

    @Override
    protected void sortPurposes(List<Purpose> purposes, List<PurposeCategory> categories) {
        // Collections.sort is stable. Purposes with the same category index, such as several that
        // no category names, keep their incoming relative order.
        Collections.sort(purposes, new CategoryOrderComparator(categories));
    }

    public final List<ConsentItem> getAdditionalDataPurposes() {
        // Rebuilt on each call from the vendor repository. It is sorted with the name map from
        // getAdditionalDataProcessingMap, which queries the repository a second time.
        Set<ConsentItem> additionalDataProcessing = getVendorRepository().getRequiredAdditionalDataProcessing();
        return sortAdditionalDataProcessing(additionalDataProcessing, getAdditionalDataProcessingMap());
    }

    public final String getAdditionalDataProcessingTitle() {
        return TranslationManager.getTranslationDefaults(getTranslationManager(), "additional_data_processing", TextTransform.UPPER_CASE, null, null, 12, null);
    }

    public final String getAdditionalDataProcessingList() {
        return TranslationManager.getTranslationDefaults(getTranslationManager(), "list_of_additional_data_processing_on_purposes", null, null, null, 14, null);
    }

    public final Map<ConsentItem, String> getAdditionalDataProcessingMap() {
        Set<ConsentItem> additionalDataProcessing = getVendorRepository().getRequiredAdditionalDataProcessing();
        return getAdditionalDataProcessingNames(additionalDataProcessing);
    }

    public final boolean isAllSelected() {
        return allSelected;
    }

    public final int getPosition() {
        return currentPosition;
    }

    public final String getViewAllPurposes() {
        // Calls the instance method directly with an upper-case transform. The custom text comes
        // from the remote preferences content.
        return getTranslationManager().getCustomTranslationWithDefault(
                getConfigurationRepository().getRemoteConfig().getPreferences().getContent().getViewAllPurposes(),
                "view_all_purposes",
                TextTransform.UPPER_CASE);
    }

    public final int getCount() {
        return navigationCount;
    }

    public final String getConsentOffLabel() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "consent_off", null, null, 6, null);
    }

    public final String getConsentOnLabel() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "consent_on", null, null, 6, null);
    }

    public final String getObjectToLegitimateInterestLabel() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "object_to_legitimate_interest", null, null, 6, null);
    }

    @Override
    public String getEssentialPurposeLabel() {
        return TranslationManager.getTranslationDefaults(getTranslationManager(), "essential_purpose_label", null, null, null, 14, null);
    }

    public final String getObjectToLegitimateInterestStatusOff() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "object_to_legitimate_interest_status_off", null, null, 6, null);
    }

    public final String getObjectToLegitimateInterestStatusOn() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "object_to_legitimate_interest_status_on", null, null, 6, null);
    }

    public final String getPurposeLegalDescription() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "purpose_legal_description", TextTransform.UPPER_CASE, null, 4, null);
    }

    public final String getPurposesOffLabel() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "purposes_off", null, null, 6, null);
    }

    public final String getPurposesOnLabel() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "purposes_on", null, null, 6, null);
    }

    public final String getReadMoreLabel() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "read_more", null, null, 6, null);
    }

    public final String getSettingsLabel() {
        return TranslationManager.getTranslatedTextDefaults(getTranslationManager(), "settings", TextTransform.UPPER_CASE, null, 4, null);
    }
}
