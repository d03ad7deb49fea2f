/*
 * Builds PreferencesViewModel instances for dependency injection. The factory holds one Provider
 * per constructor argument and resolves none of them until get(), which asks each Provider once
 * and hands the ten results to the view model's constructor in its parameter order. create is a
 * static route to the same constructor, so callers can obtain a factory without new. Whether two
 * view models share a dependency rests on what the given Providers return.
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
 * Provider for PreferencesViewModel on the same ten dependencies as PurposeListViewModelFactory; each
 * get() builds a new view model.
 */
public final class PreferencesViewModelFactory implements Provider<PreferencesViewModel> {
    /**
     * The ten Providers stay unresolved; each is read only inside get(), so a dependency is
     * obtained when a view model is built rather than when the factory is made.
     */
    private final Provider<ApiEventsRepository> apiEventsRepositoryProvider;
    private final Provider<ConfigLoader> configurationRepositoryProvider;
    private final Provider<ConsentRepository> consentRepositoryProvider;
    private final Provider<ContextHelper> contextHelperProvider;
    private final Provider<EventsRepository> eventsRepositoryProvider;
    private final Provider<TranslationManager> languagesHelperProvider;
    private final Provider<LocaleResources> resourcesHelperProvider;
    private final Provider<ConsentChoices> userChoicesInfoProvider;
    /**
     * This holds a Provider of UiProvider, not a UiProvider; get() calls it like the others to
     * unwrap the instance.
     */
    private final Provider<UiProvider> uiProvider;
    private final Provider<VendorRepository> vendorRepositoryProvider;

    /**
     * Stores the Providers as given, without null checks; a null one fails only later, with a
     * NullPointerException when get() calls it.
     */
    public PreferencesViewModelFactory(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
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

    @Override
    public PreferencesViewModel get() {
        // Every call reaches all ten Providers again, so a view model reuses objects from an
        // earlier call only when a Provider itself returns the same one. The ten parameter types
        // all differ, so passing them in the wrong order fails to compile.
        return new PreferencesViewModel(apiEventsRepositoryProvider.get(), configurationRepositoryProvider.get(),
                consentRepositoryProvider.get(), contextHelperProvider.get(), eventsRepositoryProvider.get(),
                languagesHelperProvider.get(), resourcesHelperProvider.get(), userChoicesInfoProvider.get(),
                uiProvider.get(), vendorRepositoryProvider.get());
    }

    /**
     * Takes the same arguments in the same order as the constructor, with the same lack of checks,
     * and only wraps it.
     */
    public static PreferencesViewModelFactory create(Provider<ApiEventsRepository> apiEventsRepositoryProvider,
                                                     Provider<ConfigLoader> configurationRepositoryProvider,
                                                     Provider<ConsentRepository> consentRepositoryProvider,
                                                     Provider<ContextHelper> contextHelperProvider,
                                                     Provider<EventsRepository> eventsRepositoryProvider,
                                                     Provider<TranslationManager> languagesHelperProvider,
                                                     Provider<LocaleResources> resourcesHelperProvider,
                                                     Provider<ConsentChoices> userChoicesInfoProvider,
                                                     Provider<UiProvider> uiProvider,
                                                     Provider<VendorRepository> vendorRepositoryProvider) {
        return new PreferencesViewModelFactory(apiEventsRepositoryProvider, configurationRepositoryProvider,
                consentRepositoryProvider, contextHelperProvider, eventsRepositoryProvider, languagesHelperProvider,
                resourcesHelperProvider, userChoicesInfoProvider, uiProvider, vendorRepositoryProvider);
    }
}
