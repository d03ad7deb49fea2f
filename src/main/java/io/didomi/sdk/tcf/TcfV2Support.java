package io.didomi.sdk.tcf;

import android.content.SharedPreferences;

import com.iabtcf.encoder.TCStringEncoder;

import io.didomi.sdk.Logger;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.UserStatus;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.config.VendorList;
import io.didomi.sdk.restriction.PublisherRestriction;
import io.didomi.sdk.v4.ConsentStatusManager;
import io.didomi.sdk.v4.TcfIntSets;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TCF v2: the consent goes to the IABTCF_ keys of the SharedPreferences, the TC string encoded
 * with com.iabtcf's encoder (CMP id 7, version 1, as for TCF v1).
 */
public class TcfV2Support implements ConsentStatusManager {
    public TcfV2Support() {
        Logger.debug("Enabling support for TCFv2");
    }

    @Override
    public void initialize(SharedPreferences sharedPreferences) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt("IABTCF_CmpSdkID", 7).putInt("IABTCF_CmpSdkVersion", 1).putInt("IABTCF_PolicyVersion", 2).apply();
        }
    }

    @Override
    public int getVersion() {
        return 2;
    }

    @Override
    public void saveConsent(SharedPreferences sharedPreferences, int maxVendorId, int vendorListVersion, UserStatus userStatus, Configuration appConfiguration, VendorList vendorList, List<PublisherRestriction> publisherRestrictions, String languageCode) {
        try {
            Set<Integer> purposeIds = new HashSet<>();
            for (Purpose purpose : userStatus.getPurposes().values()) {
                if (purpose.getIabId() != null) {
                    purposeIds.add(Integer.parseInt(purpose.getIabId()));
                }
            }
            Set<Integer> vendorIds = new HashSet<>();
            for (Vendor vendor : userStatus.getVendors().values()) {
                String id = vendor.isIabVendor() ? vendor.getId() : vendor.getIabId();
                if (id != null) {
                    vendorIds.add(Integer.parseInt(id));
                }
            }
            String consentString = TCStringEncoder.newBuilder()
                    .version(2)
                    .created(userStatus.getCreated().toInstant())
                    .lastUpdated(userStatus.getUpdated().toInstant())
                    .cmpId(7)
                    .cmpVersion(1)
                    .consentLanguage(languageCode.substring(0, 2).toUpperCase())
                    .vendorListVersion(vendorListVersion)
                    .tcfPolicyVersion(2)
                    .addPurposesConsent(TcfIntSets.instance.toIntIterable(purposeIds))
                    .addVendorConsent(TcfIntSets.instance.toIntIterable(vendorIds))
                    .encode();
            sharedPreferences.edit().putString("IABTCF_TCString", consentString).apply();
        } catch (Exception ex) {
            Logger.error("Unable to save the IAB TCF v2 consent to shared preferences", ex);
        }
    }

    @Override
    public void saveSubjectToGdpr(SharedPreferences sharedPreferences, boolean subjectToGDPR) {
        sharedPreferences.edit().putInt("IABTCF_gdprApplies", subjectToGDPR ? 1 : 0).apply();
    }

    @Override
    public String getConsentString(SharedPreferences sharedPreferences) {
        return sharedPreferences.getString("IABTCF_TCString", null);
    }
}
