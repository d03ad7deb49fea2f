package io.didomi.sdk.config;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import io.didomi.sdk.Logger;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.config.text.TextResolver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class VendorListProcessor {

    @VisibleForTesting
    protected void indexVendorsAndFeatures(@NonNull VendorListV1 vendorListV1) {
        // Keys come from each element's toString, so two elements with the same string keep only
        // the last one.
        Map vendorIndex = toStringKeyedMap(vendorListV1.getVendorSet());
        Map featureIndex = toStringKeyedMap(vendorListV1.getFeatureSet());
        vendorListV1.vendorIndex = (HashMap) vendorIndex;
        vendorListV1.featureIndex = (HashMap) featureIndex;
    }

    /**
     * Applies the SDK configuration to the vendors of the list, then updates
     * the max vendor id and the last updated date of the list
     * @param masterConfig the SDK configuration
     * @param vendorList the IAB vendor list
     * @param isTCFV2 whether TCF V2 is enabled
     */
    public void processVendorList(@NonNull SdkConfiguration masterConfig, @NonNull VendorList vendorList, boolean isTCFV2) {
        if (vendorList.getVendors() != null) {
            // Reset first so that reprocessing a cached list recomputes the maximum instead of
            // keeping an older value.
            vendorList.setMaxVendorId(0);
            for (Vendor vendor: vendorList.getVendors().values()) {
                // Mark vendors as from IAB
                vendor.setNamespace("iab");

                // Apply SDK configuration vendor name override
                final String nameOverride = TextResolver.resolve(masterConfig, vendor.getName());
                vendor.setName(nameOverride);

                // Apply SDK configuration vendor policy url override
                final String policyUrlOverride = TextResolver.resolve(masterConfig, vendor.getPolicyUrl());
                vendor.setPolicyUrl(policyUrlOverride);

                // Only TCF V2 has this
                if (isTCFV2) {
                    // Purpose ids are only resolved for TCF V2 lists.
                    final List<String> purposeIdsOverride = TextResolver.resolve(masterConfig, vendor.getPurposeIds());
                    vendor.setPurposeIds(purposeIdsOverride);
                }

                // Update max vendor id
                final int vendorId = Integer.parseInt(vendor.getId());
                if (vendorId > vendorList.getMaxVendorId()) {
                    vendorList.setMaxVendorId(vendorId);
                }
            }
        }

        // Parse the last updated date
        if (vendorList.getLastUpdated() != null && vendorList.getLastUpdated().length() > 0) {
            // Expects UTC timestamps like "2020-01-02T10:00:00Z"; the Locale keeps parsing
            // independent of the device language.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date lastUpdated = format.parse(vendorList.getLastUpdated());
                vendorList.setLastUpdatedDate(lastUpdated);
            } catch (ParseException e) {
                // A bad date is only logged, leaving the list otherwise processed.
                Logger.error("Error parsing date: " + vendorList.getLastUpdated(), e);
            }
        }
    }

    public <T> Map<String, T> toStringKeyedMap(@NonNull Collection<T> rawList) {
        Map<String, T> resultMap = new HashMap<>();
        for (T rawValue : rawList) {
            // Duplicate string keys overwrite earlier entries.
            resultMap.put(rawValue.toString(), rawValue);
        }
        return resultMap;
    }
}
