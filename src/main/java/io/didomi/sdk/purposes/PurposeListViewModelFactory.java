package io.didomi.sdk.purposes;

import h.a.a;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.UiProvider;

/**
 * Provider for BasePurposeListViewModel that looks up all ten dependencies again on each get(), so
 * every call builds a new view model.
 */
public final class PurposeListViewModelFactory implements a<BasePurposeListViewModel> {

    private final a<ApiEventsRepository> apiEventsRepositoryProvider;
    private final a<ConfigLoader> configurationRepositoryProvider;
    private final a<ConsentRepository> consentRepositoryProvider;
    private final a<ContextHelper> contextHelperProvider;
    private final a<EventsRepository> eventsRepositoryProvider;
    private final a<TranslationManager> languagesHelperProvider;
    private final a<LocaleResources> resourcesHelperProvider;
    private final a<ConsentChoices> userChoicesInfoProvider;
    private final a<UiProvider> uiProvider;
    private final a<VendorRepository> vendorRepositoryProvider;

    public PurposeListViewModelFactory(a<ApiEventsRepository> apiEventsRepositoryProvider,
                                       a<ConfigLoader> configurationRepositoryProvider,
                                       a<ConsentRepository> consentRepositoryProvider,
                                       a<ContextHelper> contextHelperProvider,
                                       a<EventsRepository> eventsRepositoryProvider,
                                       a<TranslationManager> languagesHelperProvider,
                                       a<LocaleResources> resourcesHelperProvider,
                                       a<ConsentChoices> userChoicesInfoProvider,
                                       a<UiProvider> uiProvider,
                                       a<VendorRepository> vendorRepositoryProvider) {
        this.apiEventsRepositoryProvider = apiEventsRepositoryProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.contextHelperProvider = contextHelperProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.languagesHelperProvider = languagesHelperProvider;
        this.resourcesHelperProvider = resourcesHelperProvider;
        this.userChoicesInfoProvider = userChoicesInfoProvider;
        this.uiProvider = uiProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
    }

    @Override
    public BasePurposeListViewModel get() {
        // Argument order must match the BasePurposeListViewModel constructor exactly; several
        // parameters share a type role and a swap would compile only where types differ.
        return newInstance(apiEventsRepositoryProvider.get(),
                configurationRepositoryProvider.get(),
                consentRepositoryProvider.get(),
                contextHelperProvider.get(),
                eventsRepositoryProvider.get(),
                languagesHelperProvider.get(),
                resourcesHelperProvider.get(),
                userChoicesInfoProvider.get(),
                uiProvider.get(),
                vendorRepositoryProvider.get());
    }

    /**
     * Static entry point that wraps the ten providers without resolving them yet.
     */
    public static PurposeListViewModelFactory create(a<ApiEventsRepository> apiEventsRepositoryProvider,
                                                     a<ConfigLoader> configurationRepositoryProvider,
                                                     a<ConsentRepository> consentRepositoryProvider,
                                                     a<ContextHelper> contextHelperProvider,
                                                     a<EventsRepository> eventsRepositoryProvider,
                                                     a<TranslationManager> languagesHelperProvider,
                                                     a<LocaleResources> resourcesHelperProvider,
                                                     a<ConsentChoices> userChoicesInfoProvider,
                                                     a<UiProvider> uiProvider,
                                                     a<VendorRepository> vendorRepositoryProvider) {
        return new PurposeListViewModelFactory(apiEventsRepositoryProvider,
                configurationRepositoryProvider,
                consentRepositoryProvider,
                contextHelperProvider,
                eventsRepositoryProvider,
                languagesHelperProvider,
                resourcesHelperProvider,
                userChoicesInfoProvider,
                uiProvider,
                vendorRepositoryProvider);
    }

    /**
     * Builds the view model directly from resolved dependencies without going through providers.
     */
    public static BasePurposeListViewModel newInstance(ApiEventsRepository apiEventsRepository,
                                                       ConfigLoader configurationRepository,
                                                       ConsentRepository consentRepository,
                                                       ContextHelper contextHelper,
                                                       EventsRepository eventsRepository,
                                                       TranslationManager languagesHelper,
                                                       LocaleResources resourcesHelper,
                                                       ConsentChoices userChoicesInfo,
                                                       UiProvider uiProvider,
                                                       VendorRepository vendorRepository) {
        return new BasePurposeListViewModel(apiEventsRepository, configurationRepository, consentRepository,
                contextHelper, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfo,
                uiProvider, vendorRepository);
    }
}
