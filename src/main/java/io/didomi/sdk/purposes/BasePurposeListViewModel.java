/*
 * Backs the purpose screens. It lists the purposes the vendors require, sorted, and turns the
 * user's switches into calls on ConsentChoices, which the constructor loads from the stored
 * consent token. The selected purpose and its consent and legitimate-interest states are exposed
 * as LiveData. setSelectedPurpose refreshes both states, but the agree and disagree methods only
 * change the choices, so refreshPurposeStates must run after them for observers to see the new
 * states. Events go to EventsRepository through sendEvent.
 */
package io.didomi.sdk.purposes;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.Event;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.model.ConsentItem;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.UiProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The purposes of the configuration and the user's choices on them, held in ConsentChoices (loaded
 * from the stored consent token) until they are saved. A purpose's state is 0 when refused and 2
 * when given.
 */
public class BasePurposeListViewModel extends ViewModel {
    private final ApiEventsRepository apiEventsRepository;
    private final ConfigLoader configurationRepository;
    private final ConsentRepository consentRepository;
    private final ContextHelper contextHelper;
    private final EventsRepository eventsRepository;
    private final TranslationManager languagesHelper;
    private final LocaleResources resourcesHelper;
    private final ConsentChoices userChoicesInfoProvider;
    private final UiProvider uiProvider;
    private final VendorRepository vendorRepository;
    private final MutableLiveData<Purpose> selectedPurpose = new MutableLiveData<>();
    private final MutableLiveData<Integer> consentStatus = new MutableLiveData<>();
    private final MutableLiveData<Integer> legitimateInterestStatus = new MutableLiveData<>();
    private List<Purpose> purposes;

    public BasePurposeListViewModel(ApiEventsRepository apiEventsRepository,
                                    ConfigLoader configurationRepository,
                                    ConsentRepository consentRepository,
                                    ContextHelper contextHelper,
                                    EventsRepository eventsRepository,
                                    TranslationManager languagesHelper,
                                    LocaleResources resourcesHelper,
                                    ConsentChoices userChoicesInfoProvider,
                                    UiProvider uiProvider,
                                    VendorRepository vendorRepository) {
        this.apiEventsRepository = apiEventsRepository;
        this.configurationRepository = configurationRepository;
        this.consentRepository = consentRepository;
        this.contextHelper = contextHelper;
        this.eventsRepository = eventsRepository;
        this.languagesHelper = languagesHelper;
        this.resourcesHelper = resourcesHelper;
        this.userChoicesInfoProvider = userChoicesInfoProvider;
        this.uiProvider = uiProvider;
        this.vendorRepository = vendorRepository;
        // Runs before any getter is called, so getEnabledPurposes and the other state queries
        // reflect the stored token from the start.
        userChoicesInfoProvider.loadConsent(consentRepository.getConsentToken(), true, vendorRepository.getRequiredPurposes(), vendorRepository.getLegitimateInterestPurposes());
    }

    public final TranslationManager getTranslationManager() {
        return languagesHelper;
    }

    public final ConfigLoader getConfigurationRepository() {
        return configurationRepository;
    }

    public final VendorRepository getVendorRepository() {
        return vendorRepository;
    }

    /**
     * The purposes to list, put in order by reorderPurposes on first use.
     */
    public final List<Purpose> getPurposes() {
        // Lazy: the first call sorts the required purposes. reorderPurposes sets the list before
        // it calls back here, so the null check stops the recursion.
        if (purposes == null) {
            reorderPurposes(vendorRepository.getRequiredPurposes());
        }
        return purposes;
    }

    public final void setPurposes(Collection<? extends Purpose> purposes) {
        // Copies into a new list, so later changes to the caller's collection do not reach it;
        // getPurposes, though, hands out this internal list itself.
        this.purposes = new ArrayList<>(purposes);
    }

    /**
     * Lists the purposes in the order sortPurposes gives them with the configuration's categories.
     */
    public List<Purpose> reorderPurposes(Set<? extends Purpose> newPurposes) {
        // Copied into a list because a set has no order that can be sorted.
        List<Purpose> sorted = new ArrayList<>(newPurposes);
        // The base sortPurposes ignores the categories; they are passed for subclasses that
        // override it.
        sortPurposes(sorted, configurationRepository.getRemoteConfig().getPreferences().getCategories());
        setPurposes(sorted);
        return getPurposes();
    }

    /**
     * By translated name, whatever the categories.
     */
    protected void sortPurposes(List<Purpose> purposes, List<PurposeCategory> categories) {
        // Compares translated names ignoring case: "Ads" comes before "analytics" because d sorts
        // before n. List.sort is stable, so two equal translations keep their set order.
        purposes.sort((purpose1, purpose2) -> languagesHelper.getTranslation(purpose1.getName()).compareToIgnoreCase(languagesHelper.getTranslation(purpose2.getName())));
    }

    public final Set<Purpose> getEnabledPurposes() {
        return userChoicesInfoProvider.getEnabledPurposes();
    }

    public final Set<Purpose> getEnabledLegitimatePurposes() {
        return userChoicesInfoProvider.getEnabledLegitimateInterestPurposes();
    }

    /**
     * Whether some vendor bases the purpose on consent.
     */
    public final boolean isConsentRequired(Purpose purpose) {
        // Matches by id and returns on the first vendor that lists the purpose; with no vendors
        // the result is false.
        for (Vendor vendor : vendorRepository.getVendors()) {
            if (vendor.getPurposeIds().contains(purpose.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether some vendor uses the purpose on legitimate interest.
     */
    public final boolean isLegitimateInterest(Purpose purpose) {
        // Uses Purpose equality through the set's contains, unlike isConsentRequired, which
        // compares ids.
        return vendorRepository.getLegitimateInterestPurposes().contains(purpose);
    }

    public final void agreeToPurposeConsent(Purpose purpose) {
        userChoicesInfoProvider.enableConsentPurpose(purpose);
    }

    public final void disagreeToPurposeConsent(Purpose purpose) {
        userChoicesInfoProvider.disableConsentPurpose(purpose);
    }

    public final void agreeToLegitimateInterest(Purpose purpose) {
        userChoicesInfoProvider.enableLegitimateInterestPurpose(purpose);
    }

    public final void disagreeToLegitimateInterest(Purpose purpose) {
        userChoicesInfoProvider.disableLegitimateInterestPurpose(purpose);
    }

    /**
     * Gives the purpose consent, and legitimate interest where a vendor uses it.
     */
    public final void enablePurpose(Purpose purpose) {
        // Consent is always given; legitimate interest changes only for purposes some vendor uses
        // on that basis, so the others keep no legitimate-interest entry.
        agreeToPurposeConsent(purpose);
        if (isLegitimateInterest(purpose)) {
            agreeToLegitimateInterest(purpose);
        }
    }

    public final void disablePurpose(Purpose purpose) {
        disagreeToPurposeConsent(purpose);
        if (isLegitimateInterest(purpose)) {
            disagreeToLegitimateInterest(purpose);
        }
    }

    public final void agreeToAll() {
        // Goes through getPurposes, which triggers the lazy sort first; purposes not in that list
        // are left untouched, and the LiveData states are not refreshed.
        for (Purpose purpose : getPurposes()) {
            enablePurpose(purpose);
        }
    }

    public final void disagreeToAll() {
        for (Purpose purpose : getPurposes()) {
            disablePurpose(purpose);
        }
    }

    public final MutableLiveData<Purpose> getSelectedPurpose() {
        return selectedPurpose;
    }

    public final void setSelectedPurpose(Purpose purpose) {
        // The value is set before the refresh so that refreshPurposeStates reads the new purpose;
        // LiveData.setValue has to be called on the main thread.
        selectedPurpose.setValue(purpose);
        refreshPurposeStates();
    }

    public final LiveData<Integer> getConsentStatus() {
        return consentStatus;
    }

    public final void setConsentStatus(int state) {
        consentStatus.setValue(state);
    }

    public final LiveData<Integer> getLegitimateInterestStatus() {
        return legitimateInterestStatus;
    }

    public final void setLegitimateInterestStatus(int state) {
        legitimateInterestStatus.setValue(state);
    }

    /**
     * Sets the selected purpose's consent and legitimate interest states from the choices.
     */
    public final void refreshPurposeStates() {
        Purpose purpose = selectedPurpose.getValue();
        // With no selection, both states keep their previous values.
        if (purpose != null) {
            // Only 2 or 0 comes out of this method: a purpose given consent but not legitimate
            // interest ends up with consent 2 and legitimate interest 0.
            setConsentStatus(getEnabledPurposes().contains(purpose) ? 2 : 0);
            setLegitimateInterestStatus(getEnabledLegitimatePurposes().contains(purpose) ? 2 : 0);
        }
    }

    public final void hidePreferences() {
        uiProvider.hidePreferences();
    }

    public final void sendEvent(Event event) {
        eventsRepository.triggerEvent(event);
    }

    public String getEssentialPurposeLabel() {
        // Looks up the translation stored under the key "essential_purpose_label".
        return languagesHelper.getTranslation("essential_purpose_label");
    }

    public final String getPurposeDescription(Purpose purpose) {
        // A null description gives "" without calling the translation manager.
        return purpose.getDescription() == null ? "" : languagesHelper.getTranslation(purpose.getDescription());
    }

    /**
     * The selected purpose's legal description, empty when there is none.
     */
    public final String getLegalDescription() {
        Purpose purpose = selectedPurpose.getValue();
        // Gives "" when nothing is selected or the purpose has no legal description.
        return purpose == null || purpose.getLegalDescription() == null ? "" : languagesHelper.getTranslation(purpose.getLegalDescription());
    }

    /**
     * The items translated names, by item.
     */
    public final Map<ConsentItem, String> getAdditionalDataProcessingNames(Set<ConsentItem> items) {
        Map<ConsentItem, String> names = new LinkedHashMap<>();
        for (ConsentItem item : items) {
            // A LinkedHashMap keeps the set's iteration order, with each item mapped to its
            // translated name.
            names.put(item, languagesHelper.getTranslation(item.getName()));
        }
        return names;
    }

    /**
     * The items by their names in names.
     */
    public final List<ConsentItem> sortAdditionalDataProcessing(Set<ConsentItem> items, Map<ConsentItem, String> names) {
        // names must hold an entry for every item, as getAdditionalDataProcessingNames provides;
        // for a missing item names.get returns null and compareToIgnoreCase throws.
        List<ConsentItem> sorted = new ArrayList<>(new LinkedHashSet<>(items));
        sorted.sort((item1, item2) -> names.get(item1).compareToIgnoreCase(names.get(item2)));
        return sorted;
    }
}
