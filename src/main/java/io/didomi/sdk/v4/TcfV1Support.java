/*
 * Stores consent under the legacy TCF v1 SharedPreferences keys: a base64 consent string built
 * with the IAB v1 encoder, bit strings for purposes and vendors, and the GDPR subject flag.
 * initialize marks a CMP as present and removes the listed IABTCF_ keys. saveConsent turns the
 * user's enabled purposes and vendors into integer IAB IDs, encodes them and writes all three
 * values in one edit; any failure along the way is logged and nothing is written.
 */
package io.didomi.sdk.v4;

import android.content.SharedPreferences;

import io.didomi.sdk.Logger;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.UserStatus;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.config.VendorList;
import io.didomi.sdk.restriction.PublisherRestriction;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TcfV1Support implements ConsentStatusManager {

    public TcfV1Support() {
        Logger.debug("Enabling support for TCFv1");
    }

    @Override
    public void initialize(SharedPreferences sharedPreferences) {
        // A null preferences object is skipped without any change.
        if (sharedPreferences != null) {
            // Put the IABConsent_CMPPresent to true in the shared preferences
            if (!sharedPreferences.contains("IABConsent_CMPPresent")) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("IABConsent_CMPPresent", true);
                editor.apply();
            }
            // Afterwards, every IABTCF_ key listed in clearTcfV2Keys is removed.
            clearTcfV2Keys(sharedPreferences);
        }
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void saveConsent(SharedPreferences sharedPreferences, int maxVendorId, int vendorListVersion, UserStatus userStatus, Configuration appConfiguration, VendorList vendorList, List<PublisherRestriction> publisherRestrictions, String languageCode) {
        try {
            Set<String> allowedPurposeIds = new HashSet<>();
            Set<String> allowedVendorIds = new HashSet<>();

            for (Purpose purpose: userStatus.getEnabledPurposes().values()) {
                if (purpose.getIabId() != null) {
                    allowedPurposeIds.add(purpose.getIabId());
                }
            }

            // IAB vendors contribute their own ID; other vendors count only when they carry a
            // separate IAB ID.
            for (Vendor vendor: userStatus.getEnabledVendors().values()) {
                if (vendor.isIabVendor()) {
                    allowedVendorIds.add(vendor.getId());
                } else if (vendor.getIabId() != null) {
                    allowedVendorIds.add(vendor.getIabId());
                }
            }

            // IDs are parsed after deduplication as strings; a non-numeric ID throws
            // NumberFormatException, which the catch below turns into a logged error with nothing
            // saved.
            Set<Integer> allowedPurposeIntIds = new HashSet<>();
            for (String allowedPurposeId: allowedPurposeIds) {
                allowedPurposeIntIds.add(Integer.parseInt(allowedPurposeId));
            }

            Set<Integer> allowedVendorIntIds = new HashSet<>();
            for (String allowedVendorId: allowedVendorIds) {
                allowedVendorIntIds.add(Integer.parseInt(allowedVendorId));
            }

            // Null created or updated dates also end up in the catch, because buildConsentString
            // calls toInstant on them.
            String consentString = buildConsentString(userStatus.getCreated(), userStatus.getUpdated(), maxVendorId, vendorListVersion, allowedPurposeIntIds, allowedVendorIntIds);

            // An empty encoded string leaves all three stored keys unchanged.
            if (consentString.length() > 0) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("IABConsent_ConsentString", consentString);
                // Purpose bits cover IDs 1 to 20, with bit i set when ID i+1 is allowed: {1,3}
                // gives 10100 followed by fifteen zeros.
                editor.putString("IABConsent_ParsedPurposeConsents", ConsentUtils.toBitString(allowedPurposeIntIds, 20));
                // Vendor bits span 1 to maxVendorId: with maxVendorId 5 and vendors {2,5} the
                // string is 01001, and IDs above the maximum are left out.
                editor.putString("IABConsent_ParsedVendorConsents", ConsentUtils.toBitString(allowedVendorIntIds, maxVendorId));
                editor.apply();
            }
        } catch (Exception ex) {
            Logger.error("Unable to save the IAB consent information to shared preferences", ex);
        }
    }

    /**
     * Fills a v1 VendorConsentBuilder and encodes it to base64. Screen ID, CMP ID, CMP version and
     * consent language are fixed here; only the dates, vendor list version, max vendor ID and the
     * two ID sets come from the arguments.
     */
    private String buildConsentString(Date created, Date updated, int maxVendorId, int vendorListVersion, Set<Integer> allowedPurposeIds, Set<Integer> allowedVendorIds) {
        com.iab.gdpr.consent.implementation.v1.VendorConsentBuilder builder = new com.iab.gdpr.consent.implementation.v1.VendorConsentBuilder();

        builder.withConsentRecordCreatedOn(created.toInstant());
        builder.withConsentRecordLastUpdatedOn(updated.toInstant());
        builder.withConsentScreenID(0);
        builder.withMaxVendorId(maxVendorId);
        builder.withVendorListVersion(vendorListVersion);
        builder.withCmpID(7);
        builder.withCmpVersion(1);
        builder.withConsentLanguage("en");

        builder.withAllowedPurposeIds(allowedPurposeIds);
        builder.withVendorEncodingType(0);
        builder.withBitField(allowedVendorIds);

        return com.iab.gdpr.consent.VendorConsentEncoder.toBase64String(builder.build());
    }

    /**
     * Stores "1" or "0" as a string, writing only when the key is absent or holds the other value,
     * so repeated calls with the same flag make no edit.
     */
    @Override
    public void saveSubjectToGdpr(SharedPreferences sharedPreferences, boolean subjectToGDPR) {
        String gdprValue = subjectToGDPR ? "1" : "0";

        if (!sharedPreferences.contains("IABConsent_SubjectToGDPR") ||
            !sharedPreferences.getString("IABConsent_SubjectToGDPR", "").equals(gdprValue)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("IABConsent_SubjectToGDPR", gdprValue);
            editor.apply();
        }
    }

    /**
     * Deletes the listed IABTCF_ keys; ConsentUtils.removeKeys opens an edit only when at least
     * one of them is present, and a null preferences object is ignored.
     */
    public void clearTcfV2Keys(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            ConsentUtils.removeKeys(sharedPreferences, new String[]{
                    "IABTCF_CmpSdkID",
                    "IABTCF_CmpSdkVersion",
                    "IABTCF_PolicyVersion",
                    "IABTCF_gdprApplies",
                    "IABTCF_PublisherCC",
                    "IABTCF_PurposeOneTreatment",
                    "IABTCF_UseNonStandardStacks",
                    "IABTCF_TCString",
                    "IABTCF_VendorConsents",
                    "IABTCF_VendorLegitimateInterests",
                    "IABTCF_PurposeConsents",
                    "IABTCF_PurposeLegitimateInterests",
                    "IABTCF_SpecialFeaturesOptIns",
                    "IABTCF_PublisherConsent",
                    "IABTCF_PublisherLegitimateInterests",
                    "IABTCF_PublisherCustomPurposesConsents",
                    "IABTCF_PublisherCustomPurposesLegitimateInterests"
            });
        }
    }

    /**
     * Returns null when no v1 consent string has been saved.
     */
    @Override
    public String getConsentString(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("IABConsent_ConsentString", null);
    }
}
