/*
 * Consent manager used when TCF v2 support is off: it reports version 2 but never reads or writes
 * SharedPreferences, and its consent string is always null.
 */
package io.didomi.sdk.v4;

import android.content.SharedPreferences;

import io.didomi.sdk.Logger;
import io.didomi.sdk.UserStatus;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.config.VendorList;
import io.didomi.sdk.restriction.PublisherRestriction;

import java.util.List;

public final class TcfV2Disabled implements ConsentStatusManager {

    public TcfV2Disabled() {
        Logger.info("Not enabling support for TCFv2", null, 2, null);
    }

    /**
     * Accepts null preferences, since no argument is used.
     */
    @Override
    public void initialize(SharedPreferences sharedPreferences) {
        // Do nothing
    }

    @Override
    public int getVersion() {
        return 2;
    }

    /**
     * Consent passed here is dropped, so a later getConsentString still returns null.
     */
    @Override
    public void saveConsent(SharedPreferences sharedPreferences, int maxVendorId, int vendorListVersion, UserStatus userStatus, Configuration appConfiguration, VendorList vendorList, List<PublisherRestriction> publisherRestrictions, String languageCode) {
        // Do nothing
    }

    @Override
    public void saveSubjectToGdpr(SharedPreferences sharedPreferences, boolean subjectToGDPR) {
        //do nothing
    }

    @Override
    public String getConsentString(SharedPreferences sharedPreferences) {
        return null;
    }
}
