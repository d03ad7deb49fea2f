/*
 * Declares what a consent backend must offer to keep consent in SharedPreferences: setup, its
 * version number, saving consent and the GDPR subject flag, and reading a stored consent string
 * back. TcfV1Support and TcfV2Disabled implement it in very different ways.
 */
package io.didomi.sdk.v4;

import android.content.SharedPreferences;

import io.didomi.sdk.UserStatus;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.config.VendorList;
import io.didomi.sdk.restriction.PublisherRestriction;

import java.util.List;

public interface ConsentStatusManager {

    void initialize(SharedPreferences sharedPreferences);

    int getVersion();

    void saveConsent(
            SharedPreferences sharedPreferences,
            int maxVendorId,
            int vendorListVersion,
            UserStatus userStatus,
            Configuration appConfiguration,
            VendorList vendorList,
            List<PublisherRestriction> publisherRestrictions,
            String languageCode);

    void saveSubjectToGdpr(
            SharedPreferences sharedPreferences,
            boolean subjectToGDPR);

    String getConsentString(SharedPreferences sharedPreferences);
}
