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
import io.didomi.sdk.HeaderView;
import io.didomi.sdk.HeaderInjector;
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
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.consent.ConsentStatusManager;
import io.didomi.sdk.di.component.modules.AnalyticsModule;
import io.didomi.sdk.di.component.modules.ApiEventsModule;
import io.didomi.sdk.di.component.modules.ApiModule;
import io.didomi.sdk.di.component.modules.ConfigModule;
import io.didomi.sdk.di.component.modules.ConfigParamsModule;
import io.didomi.sdk.di.component.modules.ConsentEventsModule;
import io.didomi.sdk.di.component.modules.ConsentModule;
import io.didomi.sdk.di.component.modules.ConsentRepositoryModule;
import io.didomi.sdk.di.component.modules.ContextModule;
import io.didomi.sdk.di.component.modules.CoreModule;
import io.didomi.sdk.di.component.modules.EventsModule;
import io.didomi.sdk.di.component.modules.EventsRepositoryModule;
import io.didomi.sdk.di.component.modules.HttpModule;
import io.didomi.sdk.di.component.modules.LocaleModule;
import io.didomi.sdk.di.component.modules.NetworkModule;
import io.didomi.sdk.di.component.modules.OrganizationModule;
import io.didomi.sdk.di.component.modules.ParametersModule;
import io.didomi.sdk.di.component.modules.ParametersViewModule;
import io.didomi.sdk.di.component.modules.ParamsModule;
import io.didomi.sdk.di.component.modules.PreferencesModule;
import io.didomi.sdk.di.component.modules.ProfileModule;
import io.didomi.sdk.di.component.modules.RemoteModule;
import io.didomi.sdk.di.component.modules.SdkConfigModule;
import io.didomi.sdk.di.component.modules.StateModule;
import io.didomi.sdk.di.component.modules.StorageModule;
import io.didomi.sdk.di.component.modules.ThemeModule;
import io.didomi.sdk.di.component.modules.TvModule;
import io.didomi.sdk.di.component.modules.TvPreferencesModule;
import io.didomi.sdk.di.component.modules.TvViewModule;
import io.didomi.sdk.di.component.modules.UserRepositoryModule;
import io.didomi.sdk.di.component.modules.VendorModule;
import io.didomi.sdk.di.component.modules.ViewModule;
import io.didomi.sdk.encoding.ConsentStringEncoder;
import io.didomi.sdk.events.EventsRepository;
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
import io.didomi.sdk.user.UserRepositoryFactory;
import io.didomi.sdk.user.local.OrganizationUserLocalSource;

/**
 * Dependency graph for the SDK: holds one provider per service and fills views and the Didomi
 * instance from them.
 */
public final class DidomiComponentImpl implements DidomiComponent {
    /**
     * Each provider below is set once in initialize and read only through get in the populate
     * methods.
     */
    private h.a.a<PurposeListViewModel> purposeListViewModelProvider;
    private h.a.a<Context> contextProvider;
    private h.a.a<ConfigParameters> parametersProvider;
    private h.a.a<ContextHelper> contextHelperProvider;
    private h.a.a<ConnectivityHelper> connectivityHelperProvider;
    private h.a.a<HttpRequestHelper> httpRequestHelperProvider;
    private h.a.a<RemoteClient> remoteClientProvider;
    private h.a.a<ConfigurationRepository> configurationRepositoryProvider;
    private h.a.a<SharedPreferences> sharedPreferencesProvider;
    private h.a.a<LocaleResources> localeResourcesProvider;
    private h.a.a<TranslationManager> translationManagerProvider;
    private h.a.a<VendorRepository> vendorRepositoryProvider;
    private h.a.a<ConsentStatusManager> consentStatusManagerProvider;
    private h.a.a<ConsentRepository> consentRepositoryProvider;
    private h.a.a<OrganizationUserRepository> organizationUserRepositoryProvider;
    private h.a.a<UserRepository> userRepositoryProvider;
    private h.a.a<CountryCodeProvider> countryCodeProviderProvider;
    private h.a.a<ApiEventsFactory> apiEventsFactoryProvider;
    private h.a.a<ApiEventsRepository> apiEventsRepositoryProvider;
    private h.a.a<ConsentStringEncoder> consentStringEncoderProvider;
    private h.a.a<EventsRepository> eventsRepositoryProvider;
    private h.a.a<OrganizationUserLocalSource> organizationUserLocalSourceProvider;
    private h.a.a<UiStateRepository> uiStateRepositoryProvider;
    private h.a.a<UiProvider> uiProviderProvider;
    private h.a.a<ConsentChoices> consentChoicesProvider;
    private h.a.a<ApiConfig> apiConfigProvider;
    private h.a.a<PreferencesViewModel> preferencesViewModelProvider;

    /**
     * Private so instances come only from Builder.build, which checks required modules first.
     */
    private DidomiComponentImpl(CoreModule coreModule, ParamsModule paramsModule, ConfigParamsModule configParamsModule, ContextModule contextModule, ParametersModule parametersModule, ViewModule viewModule, StorageModule storageModule, VendorModule vendorModule, EventsRepositoryModule eventsModule, TvModule tvModule, LocaleModule localeModule) {
        initialize(coreModule, paramsModule, configParamsModule, contextModule, parametersModule, viewModule, storageModule, vendorModule, eventsModule, tvModule, localeModule);
    }

    @Override
    public void injectNotice(NoticeView noticeView) {
        populateNotice(noticeView);
    }

    @Override
    public void injectPreferences(PreferencesView preferencesView) {
        populatePreferences(preferencesView);
    }

    @Override
    public void injectTvPreferences(TVPreferencesDialogActivity tVPreferencesDialogActivity) {
        populateTvPreferences(tVPreferencesDialogActivity);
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
    public void injectHeader(HeaderView headerView) {
        populateHeader(headerView);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is built only after every provider passed into it, so moving a
     * line above its inputs would hand it a null field.
     */
    private void initialize(CoreModule coreModule, ParamsModule paramsModule, ConfigParamsModule configParamsModule, ContextModule contextModule, ParametersModule parametersModule, ViewModule viewModule, StorageModule storageModule, VendorModule vendorModule, EventsRepositoryModule eventsModule, TvModule tvModule, LocaleModule localeModule) {
        // Most providers are wrapped by g.a.a.a; callers rely on get returning through that
        // wrapper rather than the raw factory.
        this.contextProvider = g.a.a.a(HttpModule.create(contextModule));
        this.parametersProvider = g.a.a.a(ParametersViewModule.create(parametersModule));
        this.contextHelperProvider = g.a.a.a(StateModule.create(configParamsModule, this.contextProvider, this.parametersProvider));
        this.connectivityHelperProvider = g.a.a.a(NetworkModule.create(configParamsModule, this.contextProvider));
        this.httpRequestHelperProvider = g.a.a.a(AnalyticsModule.create(configParamsModule, this.contextHelperProvider));
        this.remoteClientProvider = g.a.a.a(ConsentRepositoryModule.create(configParamsModule, this.contextProvider, this.connectivityHelperProvider, this.httpRequestHelperProvider));
        this.configurationRepositoryProvider = g.a.a.a(UserRepositoryModule.create(storageModule, this.contextProvider, this.contextHelperProvider, this.parametersProvider, this.remoteClientProvider));
        // Shared preferences come from the same context module and feed both consent and user
        // repositories.
        this.sharedPreferencesProvider = g.a.a.a(PreferencesModule.create(contextModule));
        this.localeResourcesProvider = g.a.a.a(ProfileModule.create(configParamsModule, this.contextProvider));
        this.translationManagerProvider = g.a.a.a(TranslationManagerFactory.create(this.configurationRepositoryProvider, this.localeResourcesProvider));
        this.vendorRepositoryProvider = g.a.a.a(SdkConfigModule.create(viewModule, this.configurationRepositoryProvider, this.translationManagerProvider));
        this.consentStatusManagerProvider = g.a.a.a(EventsModule.create(viewModule, this.configurationRepositoryProvider));
        this.consentRepositoryProvider = g.a.a.a(ConsentModule.create(vendorModule, this.sharedPreferencesProvider, this.vendorRepositoryProvider, this.configurationRepositoryProvider, this.consentStatusManagerProvider, this.translationManagerProvider));
        this.organizationUserRepositoryProvider = g.a.a.a(ConfigModule.create(coreModule));
        this.userRepositoryProvider = g.a.a.a(UserRepositoryFactory.create(this.sharedPreferencesProvider));
        // Location helper is created inline here and kept by no field, so only the country code
        // provider reaches it.
        this.countryCodeProviderProvider = g.a.a.a(CountryCodeProviderFactory.create(this.configurationRepositoryProvider, this.connectivityHelperProvider, this.httpRequestHelperProvider, LocationHelperFactory.create(this.contextProvider)));
        // Unlike its neighbours this factory is not wrapped by g.a.a.a, so it is passed on as
        // created.
        this.apiEventsFactoryProvider = ApiEventsFactory_Factory.create(this.configurationRepositoryProvider, this.consentRepositoryProvider, this.organizationUserRepositoryProvider, this.userRepositoryProvider, this.contextHelperProvider, this.countryCodeProviderProvider);
        // The ApiModule provider is built inline and only this repository receives it.
        this.apiEventsRepositoryProvider = g.a.a.a(ApiEventsModule.create(coreModule, this.apiEventsFactoryProvider, this.connectivityHelperProvider, this.contextHelperProvider, g.a.a.a(ApiModule.create(paramsModule)), this.httpRequestHelperProvider));
        this.consentStringEncoderProvider = g.a.a.a(RemoteModule.create(contextModule));
        this.eventsRepositoryProvider = g.a.a.a(ConsentEventsModule.create(eventsModule));
        this.organizationUserLocalSourceProvider = g.a.a.a(OrganizationModule.create(localeModule, this.configurationRepositoryProvider, this.httpRequestHelperProvider, this.consentRepositoryProvider, this.eventsRepositoryProvider, this.organizationUserRepositoryProvider));
        this.uiStateRepositoryProvider = g.a.a.a(ThemeModule.create(viewModule));
        this.uiProviderProvider = g.a.a.a(TvViewModule.create(tvModule, this.contextHelperProvider));
        this.consentChoicesProvider = g.a.a.a(TvPreferencesModule.create(tvModule));
        this.apiConfigProvider = g.a.a.a(ApiConfigFactory.create(this.consentRepositoryProvider, this.userRepositoryProvider, this.vendorRepositoryProvider));
        // Preferences and purpose list models take the same ten inputs in the same order; a new
        // dependency must be added to both.
        this.preferencesViewModelProvider = g.a.a.a(PreferencesViewModelFactory.create(this.apiEventsRepositoryProvider, this.configurationRepositoryProvider, this.consentRepositoryProvider, this.contextHelperProvider, this.eventsRepositoryProvider, this.translationManagerProvider, this.localeResourcesProvider, this.consentChoicesProvider, this.uiProviderProvider, this.vendorRepositoryProvider));
        this.purposeListViewModelProvider = g.a.a.a(PurposeListViewModelFactory.create(this.apiEventsRepositoryProvider, this.configurationRepositoryProvider, this.consentRepositoryProvider, this.contextHelperProvider, this.eventsRepositoryProvider, this.translationManagerProvider, this.localeResourcesProvider, this.consentChoicesProvider, this.uiProviderProvider, this.vendorRepositoryProvider));
    }

    /**
     * Notice, banner and header share the purpose list model; the other views use the preferences
     * model.
     */
    private NoticeView populateNotice(NoticeView noticeView) {
        NoticeInjector.injectModel(noticeView, this.purposeListViewModelProvider.get());
        return noticeView;
    }

    private PreferencesView populatePreferences(PreferencesView preferencesView) {
        PreferencesInjector.injectModel(preferencesView, this.preferencesViewModelProvider.get());
        return preferencesView;
    }

    private TVPreferencesDialogActivity populateTvPreferences(TVPreferencesDialogActivity tVPreferencesDialogActivity) {
        TvPreferencesInjector.injectModel(tVPreferencesDialogActivity, this.preferencesViewModelProvider.get());
        return tVPreferencesDialogActivity;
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

    private HeaderView populateHeader(HeaderView headerView) {
        HeaderInjector.injectModel(headerView, this.purposeListViewModelProvider.get());
        return headerView;
    }

    private PurposesView populatePurposes(PurposesView purposesView) {
        PurposesInjector.injectModel(purposesView, this.preferencesViewModelProvider.get());
        return purposesView;
    }

    /**
     * Every injected service comes from the same component, so the Didomi instance shares them
     * with the views filled by it.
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
        DidomiInjector.injectSharedPreferences(didomi, this.sharedPreferencesProvider.get());
        DidomiInjector.injectOrganizationUserLocalSource(didomi, this.organizationUserLocalSourceProvider.get());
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
     * Collects modules; four must be set, the rest fall back to defaults in build.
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

        private Builder() {
        }

        /**
         * Each setter rejects null through g.a.b.b before storing the module.
         */
        public Builder setCoreModule(CoreModule coreModule2) {
            g.a.b.b(coreModule2);
            this.coreModule = coreModule2;
            return this;
        }

        /**
         * Despite its name this setter stores the ConfigParamsModule.
         */
        public Builder setConsentModule(ConfigParamsModule configParamsModule2) {
            g.a.b.b(configParamsModule2);
            this.configParamsModule = configParamsModule2;
            return this;
        }

        public Builder setStorageModule(StorageModule storageModule2) {
            g.a.b.b(storageModule2);
            this.storageModule = storageModule2;
            return this;
        }

        public Builder setContextModule(ContextModule contextModule2) {
            g.a.b.b(contextModule2);
            this.contextModule = contextModule2;
            return this;
        }

        public Builder setParametersModule(ParametersModule parametersModule2) {
            g.a.b.b(parametersModule2);
            this.parametersModule = parametersModule2;
            return this;
        }

        public Builder setViewModule(ViewModule viewModule2) {
            g.a.b.b(viewModule2);
            this.viewModule = viewModule2;
            return this;
        }

        public Builder setVendorModule(VendorModule vendorModule2) {
            g.a.b.b(vendorModule2);
            this.vendorModule = vendorModule2;
            return this;
        }

        public Builder setEventsModule(EventsRepositoryModule eventsModule2) {
            g.a.b.b(eventsModule2);
            this.eventsModule = eventsModule2;
            return this;
        }

        /**
         * Core, context, parameters and events modules are checked by g.a.b.a and have no default;
         * all others are created here when unset.
         */
        public DidomiComponent build() {
            g.a.b.a(this.coreModule, CoreModule.class);
            if (this.paramsModule == null) {
                this.paramsModule = new ParamsModule();
            }
            if (this.configParamsModule == null) {
                this.configParamsModule = new ConfigParamsModule();
            }
            g.a.b.a(this.contextModule, ContextModule.class);
            g.a.b.a(this.parametersModule, ParametersModule.class);
            if (this.viewModule == null) {
                this.viewModule = new ViewModule();
            }
            if (this.storageModule == null) {
                this.storageModule = new StorageModule();
            }
            if (this.vendorModule == null) {
                this.vendorModule = new VendorModule();
            }
            g.a.b.a(this.eventsModule, EventsRepositoryModule.class);
            if (this.tvModule == null) {
                this.tvModule = new TvModule();
            }
            if (this.localeModule == null) {
                this.localeModule = new LocaleModule();
            }
            return new DidomiComponentImpl(this.coreModule, this.paramsModule, this.configParamsModule, this.contextModule, this.parametersModule, this.viewModule, this.storageModule, this.vendorModule, this.eventsModule, this.tvModule, this.localeModule);
        }
    }
}
