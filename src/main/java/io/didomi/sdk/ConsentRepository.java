package io.didomi.sdk;

import android.content.SharedPreferences;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.translations.DateUtils;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.v4.ConsentStatusManager;

import java.util.Date;

/**
 * Keeps the user's consent in the default SharedPreferences: here, when it was last synced with
 * the server.
 */
public class ConsentRepository {
    static final String LAST_SYNC_KEY = "Didomi_Last_Sync";

    private final SharedPreferences sharedPreferences;
    private final VendorRepository vendorRepository;
    private final ConfigLoader configurationRepository;
    private final ConsentStatusManager consentStatusManager;
    private final TranslationManager languagesHelper;
    private Date lastSyncDate;

    public ConsentRepository(SharedPreferences sharedPreferences, VendorRepository vendorRepository, ConfigLoader configurationRepository, ConsentStatusManager consentStatusManager, TranslationManager languagesHelper) {
        this.sharedPreferences = sharedPreferences;
        this.vendorRepository = vendorRepository;
        this.configurationRepository = configurationRepository;
        this.consentStatusManager = consentStatusManager;
        this.languagesHelper = languagesHelper;
        this.lastSyncDate = DateUtils.parseDate(sharedPreferences.getString(LAST_SYNC_KEY, null));
    }

    public void updateLastSyncDate(Date date) {
        lastSyncDate = date;
    }

    public void save() {
        sharedPreferences.edit().putString(LAST_SYNC_KEY, DateUtils.formatDate(lastSyncDate)).apply();
    }
}
