/*
 * Builds PurposeListViewModel instances for dependency injection. It holds ten Provider objects,
 * one per view model constructor parameter, and resolves none of them until get() is called. get()
 * then pulls one value from each provider and hands them to newInstance, which calls the
 * constructor. The static create method is an alternative to the constructor with the same
 * providers. newInstance can also be called on its own with ready-made dependencies, bypassing the
 * providers entirely.
 */
package io.didomi.sdk.purposes;

import javax.inject.Provider;

import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.UiProvider;

/**
 * Provider for PurposeListViewModel that looks up all ten dependencies again on each get(), so
 * every call builds a new view model.
 */
public final class PurposeListViewModelFactory implements Provider<PurposeListViewModel> {

    /**
     * Providers are stored, not resolved dependencies. Whether a get() on one of them returns a
     * new object or a shared one is decided by that provider, not by this class.
     */
    private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;
    private final Provider<ConfigLoader> configurationRepositoryProvider;
    private final Provider<ConsentRepository> consentRepositoryProvider;
    private final Provider<ContextHelper> contextHelperProvider;
    private final Provider<EventsRepository> eventsRepositoryProvider;
    private final Provider<TranslationManager> languagesHelperProvider;
    private final Provider<LocaleResources> resourcesHelperProvider;
    /**
     * Both names end in Provider. This field supplies ConsentChoices, and uiProvider below is a
     * provider of UiProvider, not a UiProvider itself.
     */
    private final Provider<ConsentChoices> userChoicesInfoProvider;
    private final Provider<UiProvider> uiProvider;
    private final Provider<VendorRepository> vendorRepositoryProvider;

    /**
     * Only stores the providers. No provider is called here, so constructing the factory triggers
     * no dependency lookup.
     */
    public PurposeListViewModelFactory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
                                       Provider<ConfigLoader> configurationRepositoryProvider,
                                       Provider<ConsentRepository> consentRepositoryProvider,
                                       Provider<ContextHelper> contextHelperProvider,
                                       Provider<EventsRepository> eventsRepositoryProvider,
                                       Provider<TranslationManager> languagesHelperProvider,
                                       Provider<LocaleResources> resourcesHelperProvider,
                                       Provider<ConsentChoices> userChoicesInfoProvider,
                                       Provider<UiProvider> uiProvider,
                                       Provider<VendorRepository> vendorRepositoryProvider) {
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

    /**
     * Each provider is asked exactly once per call, in constructor parameter order. A provider
     * that throws aborts the call before any view model is created, since all arguments are
     * evaluated before newInstance runs.
     */
    @Override
    public PurposeListViewModel get() {
        // Argument order must match the PurposeListViewModel constructor exactly; several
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
     * Static equivalent of the constructor, taking the same ten providers in the same order and
     * adding no checks or caching.
     */
    public static PurposeListViewModelFactory create(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
                                                     Provider<ConfigLoader> configurationRepositoryProvider,
                                                     Provider<ConsentRepository> consentRepositoryProvider,
                                                     Provider<ContextHelper> contextHelperProvider,
                                                     Provider<EventsRepository> eventsRepositoryProvider,
                                                     Provider<TranslationManager> languagesHelperProvider,
                                                     Provider<LocaleResources> resourcesHelperProvider,
                                                     Provider<ConsentChoices> userChoicesInfoProvider,
                                                     Provider<UiProvider> uiProvider,
                                                     Provider<VendorRepository> vendorRepositoryProvider) {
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
     * Passes its arguments straight to the PurposeListViewModel constructor. get() uses it after
     * resolving the providers, and callers that already hold the dependencies can call it
     * directly.
     */
    public static PurposeListViewModel newInstance(ApiEventsRepository apiEventsRepository,
                                                       ConfigLoader configurationRepository,
                                                       ConsentRepository consentRepository,
                                                       ContextHelper contextHelper,
                                                       EventsRepository eventsRepository,
                                                       TranslationManager languagesHelper,
                                                       LocaleResources resourcesHelper,
                                                       ConsentChoices userChoicesInfo,
                                                       UiProvider uiProvider,
                                                       VendorRepository vendorRepository) {
        return new PurposeListViewModel(apiEventsRepository, configurationRepository, consentRepository,
                contextHelper, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfo,
                uiProvider, vendorRepository);
    }
}
