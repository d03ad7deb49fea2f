package io.didomi.sdk.purposes;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.UiProvider;

/**
 * The preferences' model: the purpose list with its purposes sorted by name.
 */
public class PreferencesViewModel extends BasePurposeListViewModel {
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
    }
}
