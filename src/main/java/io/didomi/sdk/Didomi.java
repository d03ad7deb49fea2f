package io.didomi.sdk;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.callback.Visitor;
import io.didomi.sdk.component.ComponentHolder;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.consent.ConsentStringEncoder;
import io.didomi.sdk.consent.token.ConsentTokenHelper;
import io.didomi.sdk.event.ConsentChangeEvent;
import io.didomi.sdk.event.ErrorEvent;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.event.HideEvent;
import io.didomi.sdk.event.ReadyEvent;
import io.didomi.sdk.event.ShowEvent;
import io.didomi.sdk.geo.CountryCodeProvider;
import io.didomi.sdk.model.ConsentStatus;
import io.didomi.sdk.notready.NotReadyException;
import io.didomi.sdk.product.ProductInfo;
import io.didomi.sdk.product.ProductInfoFactory;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteClient;
import io.didomi.sdk.sync.model.ResponseConsents;
import io.didomi.sdk.sync.model.SyncParams;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.DateUtils;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.UiProvider;
import io.didomi.sdk.ui.UiStateRepository;
import io.didomi.sdk.user.OrganizationUserRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.user.sync.SyncRepository;
import io.didomi.sdk.v4.ConsentStatusManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The consent SDK's entry point, one per process. initialize sets it up in the background; once
 * that is done it is ready: the app's listeners get a ReadyEvent and the onReady callbacks run, on
 * the main thread.
 */
public class Didomi {
    /**
     * Only one instance exists; getInstance is synchronized so concurrent first calls still create
     * a single one.
     */
    private static Didomi instance;

    // The services of the component, handed in by DidomiInjector
    ApiEventsRepository apiEventsRepository;
    /**
     * These fields stay null until injectDidomi runs in initialize.
     */
    ConfigLoader configurationRepository;
    ConnectivityHelper connectivityHelper;
    ConsentRepository consentRepository;
    ContextHelper contextHelper;
    CountryCodeProvider countryCodeProvider;
    ConfigParameters configParameters;
    HttpRequestHelper httpRequestHelper;
    TranslationManager translationManager;
    ConsentStringEncoder consentStringEncoder;
    RemoteClient remoteClient;
    LocaleResources localeResources;
    SharedPreferences sharedPreferences;
    SyncRepository syncRepository;
    ConsentStatusManager consentStatusManager;
    UiStateRepository uiStateRepository;
    UiProvider uiProvider;
    ConsentChoices consentChoices;
    ApiConfig apiConfig;
    UserRepository userRepository;
    VendorRepository vendorRepository;

    /**
     * Created together with the object, so listeners added before initialize survive every
     * re-initialization; they are handed to the component.
     */
    private final EventsRepository eventsRepository = new EventsRepository();
    private final OrganizationUserRepository organizationUserRepository = new OrganizationUserRepository();
    /**
     * Not synchronized: onReady and setReady both use this list on the main thread.
     */
    private final List<Runnable> readyCallbacks = new ArrayList<>();
    private Application application;
    private boolean ready = false;

    public static synchronized Didomi getInstance() {
        if (instance == null) {
            instance = new Didomi();
        }
        return instance;
    }

    /**
     * Builds the SDK's services for the app on the SDK's executor: the configuration (from the
     * console or the parameters' URL, the asset when that fails or remote configuration is off),
     * the language, the stored consent, the TCF signals' storage. Calling it again starts the SDK
     * over.
     */
    public void initialize(Application application, ConfigParameters parameters) {
        this.application = application;
        // Until the new services are ready, checkReady throws and onReady queues its callbacks.
        ready = false;
        DidomiExecutor.getInstance().execute(() -> {
            try {
                // The component has to exist before it can inject, and injection comes before any
                // use of the fields.
                ComponentHolder.initialize(application, eventsRepository, organizationUserRepository, parameters);
                ComponentHolder.getComponent().injectDidomi(this);
                // the choices in memory belong to the consent of the services just built
                consentChoices.reset();
                // The TCF storage is initialized before the GDPR flag is first written to it.
                consentStatusManager.initialize(sharedPreferences);
                consentStatusManager.saveSubjectToGdpr(sharedPreferences, isUserInGdprScope());
                // Without a sync repository, no sync runs and only the stored consent is used.
                if (syncRepository != null) {
                    // The listener is set before the sync starts, so a fast response is not
                    // missed.
                    syncRepository.setListener(this::applySyncedConsents);
                    // Readiness does not wait for the sync, so ready can come before the synced
                    // consents are applied.
                    syncRepository.nonBlockingSync(getSyncParams());
                }
                // Posted to the main looper so the ReadyEvent and the callbacks run on the main
                // thread.
                new Handler(Looper.getMainLooper()).post(this::setReady);
            } catch (Exception e) {
                Logger.error("Unable to initialize the SDK", e);
                eventsRepository.triggerEvent(new ErrorEvent("Unable to initialize the SDK: " + e.getMessage()));
            }
        });
    }

    /**
     * What the sync sends: the stored token, its TCF signals, the app and the device's user.
     */
    private SyncParams getSyncParams() {
        UserStatus token = consentRepository.getConsentToken();
        ProductInfo product = new ProductInfoFactory(contextHelper.isTvDevice()).create();
        return new SyncParams(configurationRepository.getRemoteConfig().getSync(), token.getLastSyncDate(), contextHelper.getApiBaseURL(),
                contextHelper.getDeviceInfo(), configurationRepository.getApiKey(), product.getSdkArtifact(), product.getName(),
                application.getPackageName(), userRepository.getUserId(), token.getCreated(), token.getUpdated(),
                token.getPurposesStatus(), token.getLegitimateInterestPurposesStatus(), token.getVendorsStatus(), token.getLegitimateInterestVendorsStatus(),
                consentStatusManager.getConsentString(sharedPreferences), consentStatusManager.getVersion());
    }

    /**
     * Puts the newer consents the server holds for the organization user into the token (a group
     * the server leaves out stays as it is); the sync then saves it.
     */
    private void applySyncedConsents(ResponseConsents consents) {
        UserStatus token = consentRepository.getConsentToken();
        // For each group, a null status from the server keeps the token's current group. Otherwise
        // the group is replaced by the server's ids that the configuration knows.
        ConsentTokenHelper.updateStatuses(token,
                purposes(consents.getConsentPurposes(), true, token.getEnabledPurposes()), purposes(consents.getConsentPurposes(), false, token.getDisabledPurposes()),
                purposes(consents.getLiPurposes(), true, token.getEnabledLegitimateInterestPurposes()), purposes(consents.getLiPurposes(), false, token.getDisabledLegitimateInterestPurposes()),
                vendors(consents.getConsentVendors(), true, token.getEnabledVendors()), vendors(consents.getConsentVendors(), false, token.getDisabledVendors()),
                vendors(consents.getLiVendors(), true, token.getEnabledLegitimateInterestVendors()), vendors(consents.getLiVendors(), false, token.getDisabledLegitimateInterestVendors()));
        // Nothing is saved and ConsentChoices is not reloaded here.
        token.setUpdated(DateUtils.now());
        eventsRepository.triggerEvent(new ConsentChangeEvent());
    }

    /**
     * The purposes of the configuration among the status's enabled (or disabled) ids.
     */
    private Collection<Purpose> purposes(ConsentStatus status, boolean enabled, Map<String, Purpose> current) {
        if (status == null) {
            return current.values();
        }
        List<Purpose> purposes = new ArrayList<>();
        for (String id : enabled ? status.getEnabled() : status.getDisabled()) {
            Purpose purpose = vendorRepository.findPurpose(id);
            // Ids that the configuration does not know are dropped.
            if (purpose != null) {
                purposes.add(purpose);
            }
        }
        return purposes;
    }

    private Collection<Vendor> vendors(ConsentStatus status, boolean enabled, Map<String, Vendor> current) {
        if (status == null) {
            return current.values();
        }
        List<Vendor> vendors = new ArrayList<>();
        for (String id : enabled ? status.getEnabled() : status.getDisabled()) {
            Vendor vendor = vendorRepository.findVendor(id);
            if (vendor != null) {
                vendors.add(vendor);
            }
        }
        return vendors;
    }

    private void setReady() {
        ready = true;
        // Listeners get ReadyEvent before any queued callback runs.
        eventsRepository.triggerEvent(new ReadyEvent(null));
        // Looping over a copy, with the list cleared first, means a callback that queues another
        // after a re-initialize neither breaks the loop nor runs in this round.
        List<Runnable> callbacks = new ArrayList<>(readyCallbacks);
        readyCallbacks.clear();
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }

    /**
     * Runs the callback on the main thread once the SDK is ready: now if it is, from the main
     * thread.
     */
    public void onReady(Runnable callback) {
        // When ready, the callback runs at once on the caller's thread.
        if (ready) {
            callback.run();
        } else {
            readyCallbacks.add(callback);
        }
    }

    private void checkReady() throws NotReadyException {
        if (!ready) {
            throw new NotReadyException();
        }
    }

    public void addEventListener(Visitor listener) {
        eventsRepository.addListener(listener);
    }

    public EventsRepository getEventsRepository() throws NotReadyException {
        checkReady();
        return eventsRepository;
    }

    public ConsentRepository getConsentRepository() {
        return consentRepository;
    }

    /**
     * A country the lookup could not tell, or was told by the configuration to skip, counts as in
     * the GDPR's scope.
     */
    private boolean isUserInGdprScope() {
        // A null country code counts as in scope.
        return countryCodeProvider.getCountryCode() == null || countryCodeProvider.isCountryInScope();
    }

    /**
     * Whether the user must be asked for consent: in the GDPR's scope, with no choice stored yet
     * for some purpose or vendor of the configuration.
     */
    public boolean shouldConsentBeCollected() throws NotReadyException {
        checkReady();
        return isUserInGdprScope() && consentRepository.isUserStatusPartial();
    }

    /**
     * Once the SDK is ready, shows the notice on the activity if consent must be collected.
     */
    public void setupUI(FragmentActivity activity) {
        // Checking waits for readiness, so the choice uses the consent loaded by initialize.
        onReady(() -> {
            try {
                if (shouldConsentBeCollected()) {
                    showNotice(activity);
                }
            } catch (NotReadyException e) {
                Logger.error("Unable to set up the UI", e);
            }
        });
    }

    /**
     * Shows the notice through the UI provider the component picked for the device.
     */
    private void showNotice(FragmentActivity activity) {
        // ShowEvent and the API event are sent after the provider is asked to show the notice.
        uiProvider.showNotice(activity, configurationRepository.getRemoteConfig());
        eventsRepository.triggerEvent(new ShowEvent());
        apiEventsRepository.triggerNoticeShownEvent();
    }

    /**
     * Once the SDK is ready, shows the preferences on the activity through the UI provider.
     */
    public void showPreferences(FragmentActivity activity) {
        onReady(() -> uiProvider.showPreferences(activity, false));
    }

    public void hideNotice() {
        uiProvider.hideNotice();
        // HideEvent is sent on every call, whatever hideNotice did.
        eventsRepository.triggerEvent(new HideEvent());
    }

    /**
     * The app's logo for the SDK's screens, its drawable "didomi_logo"; 0 when it has none.
     */
    public int getLogoResourceId() {
        // Needs the application set by initialize. The drawable must be named didomi_logo in the
        // app's own package; getIdentifier gives 0 when there is none.
        return application.getResources().getIdentifier("didomi_logo", "drawable", application.getPackageName());
    }
}
