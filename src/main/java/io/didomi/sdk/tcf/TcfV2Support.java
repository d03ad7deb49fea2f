/*
 * Stores consent in the IAB TCF v2 keys of SharedPreferences. initialize writes the CMP identity
 * keys, saveSubjectToGdpr the gdprApplies flag, and saveConsent builds from the UserStatus both
 * the encoded TC string and its plain-text companions: '0'/'1' strings per purpose and vendor, and
 * one restriction string per restricted purpose. getConsentString reads back the TC string that
 * saveConsent stored.
 */
package io.didomi.sdk.tcf;

import android.content.SharedPreferences;

import com.iabtcf.encoder.PublisherRestrictionEntry;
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

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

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
        // A null SharedPreferences writes nothing.
        if (sharedPreferences != null) {
            sharedPreferences.edit().putInt("IABTCF_CmpSdkID", 7).putInt("IABTCF_CmpSdkVersion", 1).putInt("IABTCF_PolicyVersion", 2).apply();
        }
    }

    @Override
    public int getVersion() {
        return 2;
    }

    /**
     * Writes the TC string and, as the IAB's strings of '0' and '1' by id, the consents and
     * legitimate interests of the token's enabled purposes and vendors, and per purpose the
     * publisher restrictions ('0' not allowed, '1' consent required, '2' legitimate interest
     * required, '_' none, by vendor id).
     */
    @Override
    public void saveConsent(SharedPreferences sharedPreferences, int maxVendorId, int vendorListVersion, UserStatus userStatus, Configuration appConfiguration, VendorList vendorList, List<PublisherRestriction> publisherRestrictions, String languageCode) {
        // Any exception, such as a non-numeric id in parseInt or a language code shorter than two
        // characters, lands in the catch, and since apply comes last no key is written.
        try {
            // TreeSets keep the ids sorted and unique before they reach the encoder and bits.
            Set<Integer> purposeConsents = purposeIds(userStatus.getEnabledPurposes().values());
            Set<Integer> purposeLegitimateInterests = purposeIds(userStatus.getEnabledLegitimateInterestPurposes().values());
            Set<Integer> vendorConsents = vendorIds(userStatus.getEnabledVendors().values());
            Set<Integer> vendorLegitimateInterests = vendorIds(userStatus.getEnabledLegitimateInterestVendors().values());
            TCStringEncoder.Builder builder = TCStringEncoder.newBuilder()
                    .version(2)
                    .created(userStatus.getCreated().toInstant())
                    .lastUpdated(userStatus.getUpdated().toInstant())
                    .cmpId(7)
                    .cmpVersion(1)
                    .consentLanguage(languageCode.substring(0, 2).toUpperCase())
                    .vendorListVersion(vendorListVersion)
                    .tcfPolicyVersion(2)
                    .isServiceSpecific(true)
                    .addPurposesConsent(TcfIntSets.instance.toIntIterable(purposeConsents))
                    .addPurposesLITransparency(TcfIntSets.instance.toIntIterable(purposeLegitimateInterests))
                    .addVendorConsent(TcfIntSets.instance.toIntIterable(vendorConsents))
                    .addVendorLegitimateInterest(TcfIntSets.instance.toIntIterable(vendorLegitimateInterests));
            Map<Integer, char[]> restrictionsByPurpose = new TreeMap<>();
            for (PublisherRestriction restriction : publisherRestrictions) {
                Set<Integer> restrictedVendors = restriction.getTcStringVendorIds();
                // A restriction with no vendors goes neither into the TC string nor into a
                // restriction key.
                if (restrictedVendors == null || restrictedVendors.isEmpty()) {
                    continue;
                }
                builder.addPublisherRestrictionEntry(PublisherRestrictionEntry.newBuilder()
                        .purposeId(restriction.getPurposeIabId())
                        .restrictionType(restriction.getRestrictionType())
                        .addVendor(TcfIntSets.instance.toIntIterable(restrictedVendors))
                        .build());
                // One array per restricted purpose, maxVendorId long and filled with '_', so
                // vendors without a restriction read as none.
                char[] restrictions = restrictionsByPurpose.computeIfAbsent(restriction.getPurposeIabId(), id -> {
                    char[] none = new char[maxVendorId];
                    Arrays.fill(none, '_');
                    return none;
                });
                // Vendor n sits at index n - 1 and the character is the restriction type's ordinal
                // as a digit: with maxVendorId 5 and ordinal 1 for vendors 2 and 4 the string is
                // "_1_1_". Vendors above maxVendorId reach only the TC string, and a later
                // restriction on the same purpose overwrites a vendor's earlier character.
                for (int vendorId : restrictedVendors) {
                    if (vendorId <= maxVendorId) {
                        restrictions[vendorId - 1] = (char) ('0' + restriction.getRestrictionType().ordinal());
                    }
                }
            }
            // Purpose strings cover ids 1 to 10, vendor strings 1 to maxVendorId; ids beyond the
            // length are left out of the string but stay in the TC string.
            SharedPreferences.Editor editor = sharedPreferences.edit()
                    .putString("IABTCF_TCString", builder.encode())
                    .putString("IABTCF_PurposeConsents", bits(purposeConsents, 10))
                    .putString("IABTCF_PurposeLegitimateInterests", bits(purposeLegitimateInterests, 10))
                    .putString("IABTCF_VendorConsents", bits(vendorConsents, maxVendorId))
                    .putString("IABTCF_VendorLegitimateInterests", bits(vendorLegitimateInterests, maxVendorId));
            for (Map.Entry<Integer, char[]> restrictions : restrictionsByPurpose.entrySet()) {
                // Keys take the IAB purpose id as suffix, such as IABTCF_PublisherRestrictions2
                // for purpose 2, in ascending order from the TreeMap.
                editor.putString("IABTCF_PublisherRestrictions" + restrictions.getKey(), new String(restrictions.getValue()));
            }
            // apply writes asynchronously, so readers in the same process see the values at once
            // while the disk write may lag.
            editor.apply();
        } catch (Exception ex) {
            Logger.error("Unable to save the IAB TCF v2 consent to shared preferences", ex);
        }
    }

    private static Set<Integer> purposeIds(Collection<Purpose> purposes) {
        Set<Integer> ids = new TreeSet<>();
        for (Purpose purpose : purposes) {
            // Purposes without an IAB id are left out of the TC data.
            if (purpose.getIabId() != null) {
                ids.add(Integer.parseInt(purpose.getIabId()));
            }
        }
        return ids;
    }

    /**
     * IAB vendors give their id, other vendors their IAB id if they have one.
     */
    private static Set<Integer> vendorIds(Collection<Vendor> vendors) {
        Set<Integer> ids = new TreeSet<>();
        for (Vendor vendor : vendors) {
            // A non-IAB vendor without an IAB id is skipped.
            String id = vendor.isIabVendor() ? vendor.getId() : vendor.getIabId();
            if (id != null) {
                ids.add(Integer.parseInt(id));
            }
        }
        return ids;
    }

    /**
     * Character n - 1 is '1' when the set holds id n.
     */
    private static String bits(Set<Integer> ids, int length) {
        StringBuilder bits = new StringBuilder();
        for (int id = 1; id <= length; id++) {
            // For ids {1, 3} and length 4 the result is "1010".
            bits.append(ids.contains(id) ? '1' : '0');
        }
        return bits.toString();
    }

    @Override
    public void saveSubjectToGdpr(SharedPreferences sharedPreferences, boolean subjectToGDPR) {
        // Stores 1 for true and 0 for false; sharedPreferences must not be null here.
        sharedPreferences.edit().putInt("IABTCF_gdprApplies", subjectToGDPR ? 1 : 0).apply();
    }

    @Override
    public String getConsentString(SharedPreferences sharedPreferences) {
        // null until saveConsent has stored a string.
        return sharedPreferences.getString("IABTCF_TCString", null);
    }
}
