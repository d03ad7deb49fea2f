package io.didomi.sdk.purposes;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.event.SaveEvent;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.UiProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The preferences' model: the purpose list with its purposes sorted by name, their texts, and the
 * saving of the choices.
 */
public class PreferencesViewModel extends BasePurposeListViewModel {
    /**
     * Kept besides the base class's copies because saveChoices uses them directly.
     */
    private final ApiEventsRepository apiEventsRepository;
    private final ConsentRepository consentRepository;
    private final EventsRepository eventsRepository;
    private final ConsentChoices userChoicesInfoProvider;

    public PreferencesViewModel(ApiEventsRepository apiEventsRepository,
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
        this.apiEventsRepository = apiEventsRepository;
        this.consentRepository = consentRepository;
        this.eventsRepository = eventsRepository;
        this.userChoicesInfoProvider = userChoicesInfoProvider;
    }

    /**
     * Every label below reads from the remote configuration's preferences content.
     */
    private Configuration.PreferencesConfiguration.PreferencesTexts getContent() {
        return getConfigurationRepository().getRemoteConfig().getPreferences().getContent();
    }

    /**
     * Each label is the translation of the configured text, or the default text for the key when
     * none is configured.
     */
    public String getTitle() {
        return getTranslationManager().getCustomTranslationWithDefault(getContent().getTitle(), "preferences_title");
    }

    public String getText() {
        return getTranslationManager().getCustomTranslationWithDefault(getContent().getText(), "preferences_text");
    }

    public String getAgreeToAllLabel() {
        return getTranslationManager().getCustomTranslationWithDefault(getContent().getAgreeToAll(), "agree_to_all");
    }

    public String getDisagreeToAllLabel() {
        return getTranslationManager().getCustomTranslationWithDefault(getContent().getDisagreeToAll(), "disagree_to_all");
    }

    public String getSaveLabel() {
        return getTranslationManager().getCustomTranslationWithDefault(getContent().getSave(), "save_11a80ec3");
    }

    /**
     * The purposes by the configuration's categories, in its order: a category's name followed by
     * the purposes among its children, a purpose listed outside a category in its place, then the
     * purposes the configuration does not list, in getPurposes' order. A category holding none of
     * the purposes is left out.
     *
     * @return category names (String) and purposes (Purpose), in list order
     */
    public List<Object> getPurposesByCategory() {
        // A copy, because takePurpose removes from it; what remains after the loop is the purposes
        // the configuration does not place.
        List<Purpose> purposes = new ArrayList<>(getPurposes());
        List<Object> items = new ArrayList<>();
        // Each purpose is placed at most once: an id listed again later finds nothing left to
        // take.
        for (PurposeCategory category : getConfigurationRepository().getRemoteConfig().getPreferences().getCategories()) {
            if (category.getType() == PurposeCategory.CategoryType.Category) {
                List<Purpose> children = new ArrayList<>();
                for (PurposeCategory child : category.getChildren()) {
                    // A child whose id matches no remaining purpose adds nothing.
                    takePurpose(purposes, child.getPurposeId(), children);
                }
                // The category name is added only once at least one of its children was found, so
                // no empty header shows.
                if (!children.isEmpty()) {
                    items.add(getTranslationManager().getCustomTranslation(category.getNames()));
                    items.addAll(children);
                }
            } else {
                // A purpose outside a category goes straight into items at this position.
                takePurpose(purposes, category.getPurposeId(), items);
            }
        }
        // Leftovers keep getPurposes' order. For example, purposes [a, b, c] with config [category
        // X: c] give [X, c, a, b].
        items.addAll(purposes);
        return items;
    }

    /**
     * Moves the purpose of the id, if purposes has it, to the end of items.
     */
    private static void takePurpose(List<Purpose> purposes, String id, List<? super Purpose> items) {
        // The return right after remove ends the loop before the iterator moves again, which would
        // otherwise throw ConcurrentModificationException.
        for (Purpose purpose : purposes) {
            if (purpose.getId().equals(id)) {
                purposes.remove(purpose);
                items.add(purpose);
                return;
            }
        }
    }

    /**
     * Stores the choices as the preferences show them: each purpose's consent given or refused,
     * the legitimate interest of each purpose some vendor uses on it kept or objected to, and the
     * vendors enabled but those the user disabled. Then tells the listeners with a SaveEvent and
     * ends the notice, as its Agree and Decline do.
     */
    public void saveChoices() {
        // Each purpose lands in exactly one of the enabled and disabled sets. The linked sets keep
        // getPurposes' order.
        Set<Purpose> enabledPurposes = new LinkedHashSet<>();
        Set<Purpose> disabledPurposes = new LinkedHashSet<>();
        Set<Purpose> enabledLegitimateInterestPurposes = new LinkedHashSet<>();
        Set<Purpose> disabledLegitimateInterestPurposes = new LinkedHashSet<>();
        for (Purpose purpose : getPurposes()) {
            (getEnabledPurposes().contains(purpose) ? enabledPurposes : disabledPurposes).add(purpose);
            // A purpose not counted as legitimate interest goes into neither legitimate interest
            // set.
            if (isLegitimateInterest(purpose)) {
                (getEnabledLegitimatePurposes().contains(purpose) ? enabledLegitimateInterestPurposes : disabledLegitimateInterestPurposes).add(purpose);
            }
        }
        // Vendors start out enabled and only those the user disabled are dropped. For example,
        // vendors {A, B, C} with B disabled give {A, C}.
        Set<Vendor> enabledVendors = new LinkedHashSet<>(getVendorRepository().getVendors());
        enabledVendors.removeAll(userChoicesInfoProvider.getDisabledVendors());
        Set<Vendor> enabledLegitimateInterestVendors = new LinkedHashSet<>(getVendorRepository().getLegitimateInterestVendors());
        enabledLegitimateInterestVendors.removeAll(userChoicesInfoProvider.getDisabledLegitimateInterestVendors());
        // The status is stored before the event is sent and the notice hidden, so listeners of
        // SaveEvent see the new choices.
        consentRepository.setUserStatus(enabledPurposes, disabledPurposes, enabledLegitimateInterestPurposes, disabledLegitimateInterestPurposes,
                enabledVendors, userChoicesInfoProvider.getDisabledVendors(), enabledLegitimateInterestVendors, userChoicesInfoProvider.getDisabledLegitimateInterestVendors(),
                "click", apiEventsRepository, eventsRepository);
        sendEvent(new SaveEvent());
        Didomi.getInstance().hideNotice();
    }
}
