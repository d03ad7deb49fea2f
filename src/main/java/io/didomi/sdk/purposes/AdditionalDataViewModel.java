/*
 * A purpose view model that adds a single text. That text is the translation for the key
 * additional_data_processing, looked up through the translation manager the parent class exposes
 * to subclasses.
 */
package io.didomi.sdk.purposes;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.translations.TranslationManager;

public final class AdditionalDataViewModel extends PurposeViewModel {

    public AdditionalDataViewModel(
            ConfigLoader configurationRepository,
            EventsRepository eventsRepository,
            TranslationManager languagesHelper) {
        super(configurationRepository, eventsRepository, languagesHelper);
    }

    public final String getAdditionalDataProcessing() {
        return TranslationManager.getTranslationDefaults(getLanguagesHelper(), "additional_data_processing", null, null, null, 14, null);
    }
}
