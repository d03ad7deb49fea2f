/*
 * Gives the loader and the vendor processing one view over the v1 and v2 IAB vendor lists, whose
 * JSON shapes differ. Lookups use string-keyed maps, and the processor writes the max vendor id
 * back.
 */
package io.didomi.sdk.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.model.Feature;
import io.didomi.sdk.model.SpecialPurpose;

import java.util.Date;
import java.util.HashMap;

/**
 * Defines what the VendorList object should expose
 */
public interface VendorList {
    @NonNull
    HashMap<String, Vendor> getVendors();

    @NonNull
    HashMap<String, SpecialPurpose> getSpecialPurposes();

    void setMaxVendorId(int maxVendorId);

    int getMaxVendorId();

    @NonNull
    HashMap<String, Feature> getFeatures();

    void setLastUpdatedDate(Date date);

    int getTcfVersion();

    @Nullable
    String getLastUpdated();

    int getVersion();
}
