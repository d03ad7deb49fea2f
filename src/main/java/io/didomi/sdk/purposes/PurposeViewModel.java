/*
 * Base view model for a single purpose's detail screen. The caller stores a selected consent item,
 * and the name, description and legal text getters translate that item's keys. The title comes
 * from the app header helper using the configuration and the translation manager.
 */
package io.didomi.sdk.purposes;

import androidx.lifecycle.ViewModel;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.model.ConsentItem;
import io.didomi.sdk.text.AppHeaderHelper;
import io.didomi.sdk.translations.TranslationManager;

public class PurposeViewModel extends ViewModel {

    private final ConfigLoader configurationRepository;

    private TranslationManager languagesHelper;

    /**
     * Null until setSelectedPurpose is called. The three text getters dereference it, so check
     * hasSelectedPurpose first or they throw NullPointerException.
     */
    private ConsentItem selectedPurpose;

    public PurposeViewModel(
            ConfigLoader configurationRepository,
            EventsRepository eventsRepository,
            TranslationManager languagesHelper
    ) {
        super();

        this.configurationRepository = configurationRepository;
        this.languagesHelper = languagesHelper;
    }

    public final String getPurposesTitle() {
        return AppHeaderHelper.getAppName(configurationRepository, languagesHelper);
    }

    public final String getPurposeName() {
        return TranslationManager.getTranslationDefaults(languagesHelper, selectedPurpose.getNameKey(), null, null, null, 14, null);
    }

    public final String getPurposeDescription() {
        return TranslationManager.getTranslationDefaults(languagesHelper, selectedPurpose.getDescriptionKey(), null, null, null, 14, null);
    }

    /**
     * Exposed to subclasses so they can look up their own texts with the same translation manager.
     */
    protected final TranslationManager getLanguagesHelper() {
        return languagesHelper;
    }

    public final String getPurposeLegalText() {
        return TranslationManager.getTranslationDefaults(languagesHelper, selectedPurpose.getLegalDescriptionKey(), null, null, null, 14, null);
    }

    public final boolean hasSelectedPurpose() {
        return selectedPurpose != null;
    }

    public final void setSelectedPurpose(ConsentItem purpose) {
        selectedPurpose = purpose;
    }
}
