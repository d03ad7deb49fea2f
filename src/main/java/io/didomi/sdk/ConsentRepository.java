package io.didomi.sdk;

import android.content.SharedPreferences;

import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.config.VendorList;
import io.didomi.sdk.consent.token.ConsentTokenHelper;
import io.didomi.sdk.event.ConsentChangeEvent;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.text.UserTokenParser;
import io.didomi.sdk.translations.DateUtils;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.v4.ConsentStatusManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the user's consent in the default SharedPreferences: the consent token (as JSON, read back
 * at the next start), when it was last synced with the server, and the TCF signals of the
 * ConsentStatusManager.
 */
public class ConsentRepository {
    /**
     * These keys name stored data, so renaming them loses the consent already kept on devices.
     */
    static final String LAST_SYNC_KEY = "Didomi_Last_Sync";
    static final String TOKEN_KEY = "Didomi_Token";

    private final SharedPreferences sharedPreferences;
    private final VendorRepository vendorRepository;
    private final ConfigLoader configurationRepository;
    private final ConsentStatusManager consentStatusManager;
    private final TranslationManager languagesHelper;
    private Date lastSyncDate;
    private UserStatus consentToken;

    public ConsentRepository(SharedPreferences sharedPreferences, VendorRepository vendorRepository, ConfigLoader configurationRepository, ConsentStatusManager consentStatusManager, TranslationManager languagesHelper) {
        this.sharedPreferences = sharedPreferences;
        this.vendorRepository = vendorRepository;
        this.configurationRepository = configurationRepository;
        this.consentStatusManager = consentStatusManager;
        this.languagesHelper = languagesHelper;
        // Read once here; after that the date changes only through updateLastSyncDate.
        this.lastSyncDate = DateUtils.parseDate(sharedPreferences.getString(LAST_SYNC_KEY, null));
    }

    /**
     * The stored token, read on first use; with none stored (or one that does not parse), a new
     * token with no choice in it, not updated yet (a sync then takes the server's consents).
     */
    public UserStatus getConsentToken() {
        // Loaded once and cached for this object's lifetime; later changes to the preferences made
        // elsewhere are not read back.
        if (consentToken == null) {
            try {
                consentToken = UserTokenParser.parse(sharedPreferences.getString(TOKEN_KEY, null), vendorRepository);
            } catch (Exception e) {
                Date now = DateUtils.now();
                // The fresh token keeps the last sync date already known, so a past sync is not
                // forgotten.
                consentToken = new UserStatus(now, null, lastSyncDate, null, null, null, null, null, null, null, null, consentStatusManager.getVersion(), 2040, null);
            }
        }
        return consentToken;
    }

    /**
     * Whether some purpose or vendor of the configuration has no choice in the token yet, neither
     * for consent nor for legitimate interest.
     */
    public boolean isUserStatusPartial() {
        UserStatus token = getConsentToken();
        // An id counts as chosen if it is in any of the four groups, for example only in disabled
        // legitimate interest.
        for (Purpose purpose : vendorRepository.getRequiredPurposes()) {
            if (!hasChoice(purpose.getId(), token.getEnabledPurposes(), token.getDisabledPurposes(), token.getEnabledLegitimateInterestPurposes(), token.getDisabledLegitimateInterestPurposes())) {
                return true;
            }
        }
        for (Vendor vendor : vendorRepository.getVendors()) {
            if (!hasChoice(vendor.getId(), token.getEnabledVendors(), token.getDisabledVendors(), token.getEnabledLegitimateInterestVendors(), token.getDisabledLegitimateInterestVendors())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if any map holds the id; with no maps given it returns false.
     */
    private static boolean hasChoice(String id, Map<String, ?>... statuses) {
        for (Map<String, ?> status : statuses) {
            if (status.containsKey(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives or refuses, for all the purposes and all the vendors of the configuration, consent and
     * legitimate interest (this one only to those used on it). A change is saved, told to the
     * listeners of eventsRepository with a ConsentChangeEvent and sent to the API as consent given.
     *
     * @param action what the user did, for the API events
     * @return whether the token changed
     */
    public boolean setUserStatus(boolean purposesConsentStatus, boolean purposesLIStatus, boolean vendorsConsentStatus, boolean vendorsLIStatus, String action, ApiEventsRepository apiEventsRepository, EventsRepository eventsRepository) {
        Set<Purpose> purposes = vendorRepository.getRequiredPurposes();
        Set<Purpose> legitimateInterestPurposes = vendorRepository.getLegitimateInterestPurposes();
        Set<Vendor> vendors = vendorRepository.getVendors();
        Set<Vendor> legitimateInterestVendors = vendorRepository.getLegitimateInterestVendors();
        // Each set goes to one side only. For example, purposesConsentStatus false gives no
        // enabled purposes and all required purposes disabled.
        Set<Purpose> noPurpose = Collections.emptySet();
        Set<Vendor> noVendor = Collections.emptySet();
        return setUserStatus(
                purposesConsentStatus ? purposes : noPurpose, purposesConsentStatus ? noPurpose : purposes,
                purposesLIStatus ? legitimateInterestPurposes : noPurpose, purposesLIStatus ? noPurpose : legitimateInterestPurposes,
                vendorsConsentStatus ? vendors : noVendor, vendorsConsentStatus ? noVendor : vendors,
                vendorsLIStatus ? legitimateInterestVendors : noVendor, vendorsLIStatus ? noVendor : legitimateInterestVendors,
                action, apiEventsRepository, eventsRepository);
    }

    /**
     * Puts the given choices in place of the token's; a change is saved, read again into the
     * choices the preferences show and told to the listeners of eventsRepository with a
     * ConsentChangeEvent.
     *
     * @param action what the user did, for the API events
     * @return whether the token changed
     */
    public boolean setUserStatus(Set<Purpose> enabledPurposes, Set<Purpose> disabledPurposes,
                                 Set<Purpose> enabledLegitimateInterestPurposes, Set<Purpose> disabledLegitimateInterestPurposes,
                                 Set<Vendor> enabledVendors, Set<Vendor> disabledVendors,
                                 Set<Vendor> enabledLegitimateInterestVendors, Set<Vendor> disabledLegitimateInterestVendors,
                                 String action, ApiEventsRepository apiEventsRepository, EventsRepository eventsRepository) {
        UserStatus token = getConsentToken();
        // The snapshot copies the ids, because updateStatuses may change the token's maps in place
        // and a live key set would follow those changes.
        List<Set<String>> previousIds = statusIds(token);
        ConsentTokenHelper.updateStatuses(token, enabledPurposes, disabledPurposes, enabledLegitimateInterestPurposes, disabledLegitimateInterestPurposes,
                enabledVendors, disabledVendors, enabledLegitimateInterestVendors, disabledLegitimateInterestVendors);
        // Only ids are compared. With no change nothing is saved, the updated date stays as it was
        // and no event is sent.
        if (statusIds(token).equals(previousIds)) {
            return false;
        }
        // The date is set before save so the stored JSON carries it. Saving comes before the
        // reload and the events so anything they read finds the new consent.
        token.setUpdated(DateUtils.now());
        save();
        // the choices in memory, which the preferences show, are read again from the stored consent
        ConsentChoices.getInstance().reset();
        ConsentChoices.getInstance().loadConsent(token, true, vendorRepository.getRequiredPurposes(), vendorRepository.getLegitimateInterestPurposes());
        eventsRepository.triggerEvent(new ConsentChangeEvent());
        apiEventsRepository.triggerConsentGivenEvent(action, token.getPurposesStatus(), token.getVendorsStatus());
        return true;
    }

    /**
     * The eight groups are kept in a fixed order. List.equals compares them position by position,
     * so moving an id from enabled to disabled counts as a change.
     */
    private static List<Set<String>> statusIds(UserStatus token) {
        List<Set<String>> ids = new ArrayList<>();
        for (Map<String, ?> status : Arrays.asList(token.getEnabledPurposes(), token.getDisabledPurposes(), token.getEnabledLegitimateInterestPurposes(), token.getDisabledLegitimateInterestPurposes(),
                token.getEnabledVendors(), token.getDisabledVendors(), token.getEnabledLegitimateInterestVendors(), token.getDisabledLegitimateInterestVendors())) {
            ids.add(new HashSet<>(status.keySet()));
        }
        return ids;
    }

    /**
     * Sets both the field and the token but stores nothing; call save to keep the date.
     */
    public void updateLastSyncDate(Date date) {
        lastSyncDate = date;
        getConsentToken().setLastSyncDate(date);
    }

    /**
     * Stores the token and the last sync date, and writes the token's TCF signals through the
     * ConsentStatusManager.
     */
    public void save() {
        // apply writes to disk in the background, but reads from these preferences see the new
        // values at once.
        sharedPreferences.edit()
                .putString(LAST_SYNC_KEY, DateUtils.formatDate(lastSyncDate))
                .putString(TOKEN_KEY, ConsentTokenHelper.toJSON(getConsentToken()).toString())
                .apply();
        VendorList vendorList = configurationRepository.getIabConfig();
        // getConsentToken loads or creates the token if that has not happened yet.
        consentStatusManager.saveConsent(sharedPreferences, vendorList.getMaxVendorId(), vendorList.getVersion(), getConsentToken(),
                configurationRepository.getRemoteConfig(), vendorList, vendorRepository.getPublisherRestrictions(), languagesHelper.getLanguageCode());
    }
}
