/*
 * Builds the Dagger object graph for the SDK and injects parts of it into views and the main
 * object. Builder gathers eleven modules, requires four and defaults the rest. The private
 * constructor then runs initialize, which creates every provider in dependency order before any
 * inject method can be reached. Most providers are memoized, so within one component each binding
 * yields a single shared instance, and views of the same kind receive the same view model. Each
 * inject method forwards to a populate helper, which passes objects from those providers to static
 * injector methods.
 */
package io.didomi.sdk.component;

import android.content.Context;
import android.content.SharedPreferences;

import io.didomi.sdk.ApiConfig;
import io.didomi.sdk.ApiConfigFactory;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.TVPreferencesDialogActivity;
import io.didomi.sdk.NoticeView;
import io.didomi.sdk.NoticeInjector;
import io.didomi.sdk.TvPreferencesInjector;
import io.didomi.sdk.PreferencesView;
import io.didomi.sdk.PreferencesInjector;
import io.didomi.sdk.BannerView;
import io.didomi.sdk.BannerInjector;
import io.didomi.sdk.SyncView;
import io.didomi.sdk.SyncInjector;
import io.didomi.sdk.PurposesView;
import io.didomi.sdk.PurposesInjector;
import io.didomi.sdk.PreferencesDialogFragment;
import io.didomi.sdk.PreferencesDialogInjector;
import io.didomi.sdk.VendorListView;
import io.didomi.sdk.VendorListInjector;
import io.didomi.sdk.DidomiInjector;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.apiEvents.ApiEventsFactory;
import io.didomi.sdk.apiEvents.ApiEventsFactory_Factory;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.v4.ConsentStatusManager;
import io.didomi.sdk.di.HttpRequestHelperFactory;
import io.didomi.sdk.di.ApiEventsRepositoryFactory;
import io.didomi.sdk.di.DidomiExecutorFactory;
import io.didomi.sdk.di.OrganizationUserRepositoryFactory;
import io.didomi.sdk.di.ConfigParamsModule;
import io.didomi.sdk.di.EventsRepositoryFactory;
import io.didomi.sdk.di.ConsentRepositoryFactory;
import io.didomi.sdk.di.RemoteClientFactory;
import io.didomi.sdk.di.ContextModule;
import io.didomi.sdk.di.CoreModule;
import io.didomi.sdk.di.ConsentStatusManagerFactory;
import io.didomi.sdk.di.EventsRepositoryModule;
import io.didomi.sdk.di.ContextFactory;
import io.didomi.sdk.di.LocaleModule;
import io.didomi.sdk.di.ConnectivityHelperFactory;
import io.didomi.sdk.di.SyncRepositoryFactory;
import io.didomi.sdk.di.ParametersModule;
import io.didomi.sdk.di.ConfigParametersFactory;
import io.didomi.sdk.di.ParamsModule;
import io.didomi.sdk.di.SharedPreferencesFactory;
import io.didomi.sdk.di.LocaleResourcesFactory;
import io.didomi.sdk.di.ConsentStringEncoderFactory;
import io.didomi.sdk.di.VendorRepositoryFactory;
import io.didomi.sdk.di.ContextHelperFactory;
import io.didomi.sdk.di.StorageModule;
import io.didomi.sdk.di.UiStateRepositoryFactory;
import io.didomi.sdk.di.TvModule;
import io.didomi.sdk.di.ConsentChoicesFactory;
import io.didomi.sdk.di.UiProviderFactory;
import io.didomi.sdk.di.ConfigLoaderFactory;
import io.didomi.sdk.di.VendorModule;
import io.didomi.sdk.di.ViewModule;
import io.didomi.sdk.consent.ConsentStringEncoder;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.geo.CountryCodeProvider;
import io.didomi.sdk.geo.CountryCodeProviderFactory;
import io.didomi.sdk.geo.LocationHelperFactory;
import io.didomi.sdk.purposes.PreferencesViewModel;
import io.didomi.sdk.purposes.PreferencesViewModelFactory;
import io.didomi.sdk.purposes.PurposeListViewModel;
import io.didomi.sdk.purposes.PurposeListViewModelFactory;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteClient;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.translations.TranslationManagerFactory;
import io.didomi.sdk.ui.UiProvider;
import io.didomi.sdk.ui.UiStateRepository;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.UserIdRepositoryFactory;
import io.didomi.sdk.user.sync.SyncRepository;

public final class DidomiComponentImpl implements DidomiComponent {
    /**
     * Twenty-seven provider fields, each assigned once in initialize and never reassigned, so none
     * is null once the constructor returns. A provider wrapped by DoubleCheck builds its value on
     * the first get and returns that same value afterwards.
     */
    private javax.inject.Provider<PurposeListViewModel> purposeListViewModelProvider;
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<ConfigParameters> parametersProvider;
    private javax.inject.Provider<ContextHelper> contextHelperProvider;
    private javax.inject.Provider<ConnectivityHelper> connectivityHelperProvider;
    private javax.inject.Provider<HttpRequestHelper> httpRequestHelperProvider;
    private javax.inject.Provider<RemoteClient> remoteClientProvider;
    /**
     * Holds the ConfigLoader whatever its name says. It is the binding most others take as input:
     * translations, vendors, consent status, consent, country code, API events, sync and both view
     * models.
     */
    private javax.inject.Provider<ConfigLoader> configurationRepositoryProvider;
    private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;
    private javax.inject.Provider<LocaleResources> localeResourcesProvider;
    private javax.inject.Provider<TranslationManager> translationManagerProvider;
    private javax.inject.Provider<VendorRepository> vendorRepositoryProvider;
    private javax.inject.Provider<ConsentStatusManager> consentStatusManagerProvider;
    private javax.inject.Provider<ConsentRepository> consentRepositoryProvider;
    private javax.inject.Provider<OrganizationUserRepository> organizationUserRepositoryProvider;
    private javax.inject.Provider<UserRepository> userRepositoryProvider;
    private javax.inject.Provider<CountryCodeProvider> countryCodeProviderProvider;
    private javax.inject.Provider<ApiEventsFactory> apiEventsFactoryProvider;
    private javax.inject.Provider<ApiEventsRepository> apiEventsRepositoryProvider;
    private javax.inject.Provider<ConsentStringEncoder> consentStringEncoderProvider;
    private javax.inject.Provider<EventsRepository> eventsRepositoryProvider;
    private javax.inject.Provider<SyncRepository> syncRepositoryProvider;
    private javax.inject.Provider<UiStateRepository> uiStateRepositoryProvider;
    private javax.inject.Provider<UiProvider> uiProviderProvider;
    private javax.inject.Provider<ConsentChoices> consentChoicesProvider;
    private javax.inject.Provider<ApiConfig> apiConfigProvider;
    private javax.inject.Provider<PreferencesViewModel> preferencesViewModelProvider;

    /**
     * Reached only from Builder.build, which guarantees all eleven modules are non-null. All
     * wiring happens during construction, so a finished instance is ready for injection.
     */
    private DidomiComponentImpl(CoreModule coreModule, ParamsModule paramsModule, ConfigParamsModule configParamsModule, ContextModule contextModule, ParametersModule parametersModule, ViewModule viewModule, StorageModule storageModule, VendorModule vendorModule, EventsRepositoryModule eventsModule, TvModule tvModule, LocaleModule localeModule) {
        initialize(coreModule, paramsModule, configParamsModule, contextModule, parametersModule, viewModule, storageModule, vendorModule, eventsModule, tvModule, localeModule);
    }

    /**
     * Each inject method forwards to its populate helper. The helper returns its argument, and
     * that return value is dropped here.
     */
    @Override
    public void injectNotice(NoticeView noticeView) {
        populateNotice(noticeView);
    }

    @Override
    public void injectPreferences(PreferencesView preferencesView) {
        populatePreferences(preferencesView);
    }

    @Override
    public void injectTvPreferences(TVPreferencesDialogActivity activity) {
        populateTvPreferences(activity);
    }

    @Override
    public void injectBanner(BannerView bannerView) {
        populateBanner(bannerView);
    }

    @Override
    public void injectSync(SyncView syncView) {
        populateSync(syncView);
    }

    @Override
    public void injectVendorList(VendorListView vendorListView) {
        populateVendorList(vendorListView);
    }

    @Override
    public void injectPurposes(PurposesView purposesView) {
        populatePurposes(purposesView);
    }

    @Override
    public void injectDidomi(Didomi didomi) {
        populateDidomi(didomi);
    }

    @Override
    public void injectPreferencesDialog(PreferencesDialogFragment dialog) {
        populatePreferencesDialog(dialog);
    }

    /**
     * Starts with no modules set; each call gives an independent builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Assigns the fields in the order their dependencies need. Each create call receives the
     * current value of the provider fields it names, so moving a line above the line that sets one
     * of its inputs would pass null into that factory. Modules are used here only to create
     * factories and are not stored on the component.
     */
    private void initialize(CoreModule coreModule, ParamsModule paramsModule, ConfigParamsModule configParamsModule, ContextModule contextModule, ParametersModule parametersModule, ViewModule viewModule, StorageModule storageModule, VendorModule vendorModule, EventsRepositoryModule eventsModule, TvModule tvModule, LocaleModule localeModule) {
        // Most providers are wrapped by DoubleCheck.provider; callers rely on get returning through
        // that wrapper rather than the raw factory.
        this.contextProvider = dagger.internal.DoubleCheck.provider(ContextFactory.create(contextModule));
        this.parametersProvider = dagger.internal.DoubleCheck.provider(ConfigParametersFactory.create(parametersModule));
        // The context helper needs both context and parameters. It later feeds the HTTP helper,
        // config loading, API events, the UI provider and both view models.
        this.contextHelperProvider = dagger.internal.DoubleCheck.provider(ContextHelperFactory.create(configParamsModule, this.contextProvider, this.parametersProvider));
        this.connectivityHelperProvider = dagger.internal.DoubleCheck.provider(ConnectivityHelperFactory.create(configParamsModule, this.contextProvider));
        // Takes the context helper set on the line above. The remote client, country code, API
        // events and sync providers all reuse this one memoized HTTP helper.
        this.httpRequestHelperProvider = dagger.internal.DoubleCheck.provider(HttpRequestHelperFactory.create(configParamsModule, this.contextHelperProvider));
        // Needs context, connectivity and the HTTP helper, so it must come after both helper lines
        // above it.
        this.remoteClientProvider = dagger.internal.DoubleCheck.provider(RemoteClientFactory.create(configParamsModule, this.contextProvider, this.connectivityHelperProvider, this.httpRequestHelperProvider));
        // The only binding built from storageModule, so a StorageModule override given through
        // ComponentHolder acts directly on config loading alone.
        this.configurationRepositoryProvider = dagger.internal.DoubleCheck.provider(ConfigLoaderFactory.create(storageModule, this.contextProvider, this.contextHelperProvider, this.parametersProvider, this.remoteClientProvider));
        // One SharedPreferences instance, from the context module, is shared by the consent
        // repository and the user repository.
        this.sharedPreferencesProvider = dagger.internal.DoubleCheck.provider(SharedPreferencesFactory.create(contextModule));
        // Locale resources come from configParamsModule and context. Translations and both view
        // models use them.
        this.localeResourcesProvider = dagger.internal.DoubleCheck.provider(LocaleResourcesFactory.create(configParamsModule, this.contextProvider));
        this.translationManagerProvider = dagger.internal.DoubleCheck.provider(TranslationManagerFactory.create(this.configurationRepositoryProvider, this.localeResourcesProvider));
        // viewModule supplies the vendor repository, the consent status manager and the UI state
        // repository, so overriding it affects all three.
        this.vendorRepositoryProvider = dagger.internal.DoubleCheck.provider(VendorRepositoryFactory.create(viewModule, this.configurationRepositoryProvider, this.translationManagerProvider));
        this.consentStatusManagerProvider = dagger.internal.DoubleCheck.provider(ConsentStatusManagerFactory.create(viewModule, this.configurationRepositoryProvider));
        // The only binding from vendorModule. It takes five providers, all set on the lines above,
        // and in turn feeds API events, sync, API config and both view models.
        this.consentRepositoryProvider = dagger.internal.DoubleCheck.provider(ConsentRepositoryFactory.create(vendorModule, this.sharedPreferencesProvider, this.vendorRepositoryProvider, this.configurationRepositoryProvider, this.consentStatusManagerProvider, this.translationManagerProvider));
        // Built from coreModule, which ComponentHolder constructs around the organization user
        // repository it is given.
        this.organizationUserRepositoryProvider = dagger.internal.DoubleCheck.provider(OrganizationUserRepositoryFactory.create(coreModule));
        this.userRepositoryProvider = dagger.internal.DoubleCheck.provider(UserIdRepositoryFactory.create(this.sharedPreferencesProvider));
        // The location helper factory is created inline and not memoized by this component; only
        // the country code provider receives it.
        this.countryCodeProviderProvider = dagger.internal.DoubleCheck.provider(CountryCodeProviderFactory.create(this.configurationRepositoryProvider, this.connectivityHelperProvider, this.httpRequestHelperProvider, LocationHelperFactory.create(this.contextProvider)));
        // Unlike its neighbours this factory is not wrapped by DoubleCheck.provider, so it is passed
        // on as created.
        this.apiEventsFactoryProvider = ApiEventsFactory_Factory.create(this.configurationRepositoryProvider, this.consentRepositoryProvider, this.organizationUserRepositoryProvider, this.userRepositoryProvider, this.contextHelperProvider, this.countryCodeProviderProvider);
        // The DidomiExecutorFactory provider is built inline and only this repository receives it.
        this.apiEventsRepositoryProvider = dagger.internal.DoubleCheck.provider(ApiEventsRepositoryFactory.create(coreModule, this.apiEventsFactoryProvider, this.connectivityHelperProvider, this.contextHelperProvider, dagger.internal.DoubleCheck.provider(DidomiExecutorFactory.create(paramsModule)), this.httpRequestHelperProvider));
        // Needs only the context module. Among the providers set here nothing depends on it; only
        // the main-object populate helper reads it.
        this.consentStringEncoderProvider = dagger.internal.DoubleCheck.provider(ConsentStringEncoderFactory.create(contextModule));
        // Built from eventsModule, which ComponentHolder creates from the events repository passed
        // to it. Sync and both view models draw on it.
        this.eventsRepositoryProvider = dagger.internal.DoubleCheck.provider(EventsRepositoryFactory.create(eventsModule));
        // The builder has no setter for localeModule, so sync is always built from a default
        // LocaleModule. It also needs the config, HTTP, consent, events and organization user
        // providers.
        this.syncRepositoryProvider = dagger.internal.DoubleCheck.provider(SyncRepositoryFactory.create(localeModule, this.configurationRepositoryProvider, this.httpRequestHelperProvider, this.consentRepositoryProvider, this.eventsRepositoryProvider, this.organizationUserRepositoryProvider));
        this.uiStateRepositoryProvider = dagger.internal.DoubleCheck.provider(UiStateRepositoryFactory.create(viewModule));
        // The builder has no setter for tvModule either, so the UI provider and consent choices
        // always come from a default TvModule.
        this.uiProviderProvider = dagger.internal.DoubleCheck.provider(UiProviderFactory.create(tvModule, this.contextHelperProvider));
        this.consentChoicesProvider = dagger.internal.DoubleCheck.provider(ConsentChoicesFactory.create(tvModule));
        // API config draws on the consent, user and vendor repositories, all set above, and is
        // read only by the main-object populate helper.
        this.apiConfigProvider = dagger.internal.DoubleCheck.provider(ApiConfigFactory.create(this.consentRepositoryProvider, this.userRepositoryProvider, this.vendorRepositoryProvider));
        // The preferences and purpose list view models receive the same ten providers in the same
        // order and differ only in their factory. Each is memoized, so one instance of each is
        // shared by every view it is injected into for this component's lifetime.
        this.preferencesViewModelProvider = dagger.internal.DoubleCheck.provider(PreferencesViewModelFactory.create(this.apiEventsRepositoryProvider, this.configurationRepositoryProvider, this.consentRepositoryProvider, this.contextHelperProvider, this.eventsRepositoryProvider, this.translationManagerProvider, this.localeResourcesProvider, this.consentChoicesProvider, this.uiProviderProvider, this.vendorRepositoryProvider));
        this.purposeListViewModelProvider = dagger.internal.DoubleCheck.provider(PurposeListViewModelFactory.create(this.apiEventsRepositoryProvider, this.configurationRepositoryProvider, this.consentRepositoryProvider, this.contextHelperProvider, this.eventsRepositoryProvider, this.translationManagerProvider, this.localeResourcesProvider, this.consentChoicesProvider, this.uiProviderProvider, this.vendorRepositoryProvider));
    }

    /**
     * Notice, banner and preferences dialog share the purpose list model; the other views use the
     * preferences model.
     */
    private NoticeView populateNotice(NoticeView noticeView) {
        // Components built separately have separate caches. Views injected from one component
        // share one purpose list model; views from another component get a different instance.
        NoticeInjector.injectModel(noticeView, this.purposeListViewModelProvider.get());
        return noticeView;
    }

    private PreferencesView populatePreferences(PreferencesView preferencesView) {
        // get returns the cached preferences model, the same object the TV, sync, vendor list and
        // purposes views receive.
        PreferencesInjector.injectModel(preferencesView, this.preferencesViewModelProvider.get());
        return preferencesView;
    }

    private TVPreferencesDialogActivity populateTvPreferences(TVPreferencesDialogActivity activity) {
        TvPreferencesInjector.injectModel(activity, this.preferencesViewModelProvider.get());
        return activity;
    }

    private BannerView populateBanner(BannerView bannerView) {
        BannerInjector.injectModel(bannerView, this.purposeListViewModelProvider.get());
        return bannerView;
    }

    private SyncView populateSync(SyncView syncView) {
        SyncInjector.injectModel(syncView, this.preferencesViewModelProvider.get());
        return syncView;
    }

    private VendorListView populateVendorList(VendorListView vendorListView) {
        VendorListInjector.injectModel(vendorListView, this.preferencesViewModelProvider.get());
        return vendorListView;
    }

    private PreferencesDialogFragment populatePreferencesDialog(PreferencesDialogFragment dialog) {
        PreferencesDialogInjector.injectModel(dialog, this.purposeListViewModelProvider.get());
        return dialog;
    }

    private PurposesView populatePurposes(PurposesView purposesView) {
        PurposesInjector.injectModel(purposesView, this.preferencesViewModelProvider.get());
        return purposesView;
    }

    /**
     * Sets twenty-one dependencies on the main object, one static injector call each. Each get on
     * a memoized provider not yet used builds its value at that moment, and its factory asks its
     * own inputs for theirs. So the first line here can construct the API events repository
     * together with its events factory and executor.
     */
    private Didomi populateDidomi(Didomi didomi) {
        DidomiInjector.injectApiEventsRepository(didomi, this.apiEventsRepositoryProvider.get());
        DidomiInjector.injectConfigurationRepository(didomi, this.configurationRepositoryProvider.get());
        DidomiInjector.injectConnectivityHelper(didomi, this.connectivityHelperProvider.get());
        DidomiInjector.injectConsentRepository(didomi, this.consentRepositoryProvider.get());
        DidomiInjector.injectContextHelper(didomi, this.contextHelperProvider.get());
        DidomiInjector.injectCountryCodeProvider(didomi, this.countryCodeProviderProvider.get());
        DidomiInjector.injectConfigParameters(didomi, this.parametersProvider.get());
        DidomiInjector.injectHttpRequestHelper(didomi, this.httpRequestHelperProvider.get());
        DidomiInjector.injectTranslationManager(didomi, this.translationManagerProvider.get());
        DidomiInjector.injectConsentStringEncoder(didomi, this.consentStringEncoderProvider.get());
        DidomiInjector.injectRemoteClient(didomi, this.remoteClientProvider.get());
        DidomiInjector.injectLocaleResources(didomi, this.localeResourcesProvider.get());
        // The same SharedPreferences object the consent and user repositories were built with.
        DidomiInjector.injectSharedPreferences(didomi, this.sharedPreferencesProvider.get());
        DidomiInjector.injectSyncRepository(didomi, this.syncRepositoryProvider.get());
        DidomiInjector.injectConsentStatusManager(didomi, this.consentStatusManagerProvider.get());
        DidomiInjector.injectUiStateRepository(didomi, this.uiStateRepositoryProvider.get());
        DidomiInjector.injectUiProvider(didomi, this.uiProviderProvider.get());
        DidomiInjector.injectConsentChoices(didomi, this.consentChoicesProvider.get());
        DidomiInjector.injectApiConfig(didomi, this.apiConfigProvider.get());
        DidomiInjector.injectUserRepository(didomi, this.userRepositoryProvider.get());
        DidomiInjector.injectVendorRepository(didomi, this.vendorRepositoryProvider.get());
        return didomi;
    }

    /**
     * Fields stay null until a setter or build fills them. paramsModule, tvModule and localeModule
     * have no setter, so build always creates those three.
     */
    public static final class Builder {
        private CoreModule coreModule;
        private ParamsModule paramsModule;
        private ConfigParamsModule configParamsModule;
        private ContextModule contextModule;
        private ParametersModule parametersModule;
        private ViewModule viewModule;
        private StorageModule storageModule;
        private VendorModule vendorModule;
        private EventsRepositoryModule eventsModule;
        private TvModule tvModule;
        private LocaleModule localeModule;

        /**
         * Private, so builders come only from DidomiComponentImpl.builder.
         */
        private Builder() {
        }

        /**
         * Each setter rejects null through Preconditions.checkNotNull before storing the module.
         */
        public Builder setCoreModule(CoreModule coreModule) {
            dagger.internal.Preconditions.checkNotNull(coreModule);
            this.coreModule = coreModule;
            return this;
        }

        public Builder setConfigParamsModule(ConfigParamsModule configParamsModule) {
            dagger.internal.Preconditions.checkNotNull(configParamsModule);
            this.configParamsModule = configParamsModule;
            return this;
        }

        public Builder setStorageModule(StorageModule storageModule) {
            dagger.internal.Preconditions.checkNotNull(storageModule);
            // Calling a setter again replaces the module stored before; the last value wins.
            this.storageModule = storageModule;
            return this;
        }

        public Builder setContextModule(ContextModule contextModule) {
            dagger.internal.Preconditions.checkNotNull(contextModule);
            this.contextModule = contextModule;
            return this;
        }

        public Builder setParametersModule(ParametersModule parametersModule) {
            dagger.internal.Preconditions.checkNotNull(parametersModule);
            this.parametersModule = parametersModule;
            return this;
        }

        public Builder setViewModule(ViewModule viewModule) {
            dagger.internal.Preconditions.checkNotNull(viewModule);
            this.viewModule = viewModule;
            return this;
        }

        public Builder setVendorModule(VendorModule vendorModule) {
            dagger.internal.Preconditions.checkNotNull(vendorModule);
            this.vendorModule = vendorModule;
            return this;
        }

        public Builder setEventsModule(EventsRepositoryModule eventsModule) {
            dagger.internal.Preconditions.checkNotNull(eventsModule);
            this.eventsModule = eventsModule;
            return this;
        }

        /**
         * Core, context, parameters and events modules are checked by Preconditions.checkBuilderRequirement and have no default;
         * all others are created here when unset.
         */
        public DidomiComponent build() {
            // The requirement checks run in field order. For example, with both the core and
            // context modules missing, the IllegalStateException names CoreModule, and the context
            // check is never reached.
            dagger.internal.Preconditions.checkBuilderRequirement(this.coreModule, CoreModule.class);
            if (this.paramsModule == null) {
                // Defaults are written back into the builder. A second build on the same builder
                // therefore reuses these module objects, yet still gets a fresh component with its
                // own provider caches.
                this.paramsModule = new ParamsModule();
            }
            if (this.configParamsModule == null) {
                this.configParamsModule = new ConfigParamsModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(this.contextModule, ContextModule.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.parametersModule, ParametersModule.class);
            if (this.viewModule == null) {
                this.viewModule = new ViewModule();
            }
            if (this.storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (this.vendorModule == null) {
                this.vendorModule = new VendorModule();
            }
            dagger.internal.Preconditions.checkBuilderRequirement(this.eventsModule, EventsRepositoryModule.class);
            if (this.tvModule == null) {
                this.tvModule = new TvModule();
            }
            if (this.localeModule == null) {
                this.localeModule = new LocaleModule();
            }
            // Each call constructs a new component, and initialize runs inside that constructor
            // before the reference is returned.
            return new DidomiComponentImpl(this.coreModule, this.paramsModule, this.configParamsModule, this.contextModule, this.parametersModule, this.viewModule, this.storageModule, this.vendorModule, this.eventsModule, this.tvModule, this.localeModule);
        }
    }
}
