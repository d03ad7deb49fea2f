/*
 * Maps the TCF v2 IAB vendor list, where vendors, special purposes and features arrive as JSON
 * objects read straight into string-keyed maps. The loader runs no separate indexing step for this
 * version.
 */
package io.didomi.sdk.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.model.Feature;
import io.didomi.sdk.model.SpecialPurpose;

import java.util.Date;
import java.util.HashMap;

public class VendorListV2 implements VendorList {
    @SerializedName("vendorListVersion") private int vendorListVersion;
    @SerializedName("lastUpdated") private String lastUpdated;
    @SerializedName("vendors") private HashMap<String, Vendor> vendors;
    @SerializedName("specialPurposes") private HashMap<String, SpecialPurpose> specialPurposes;
    @SerializedName("features") private HashMap<String, Feature> features;

    /**
     * Starts at 0. VendorListProcessor resets it and then raises it to the largest vendor id
     * parsed as an integer.
     */
    private int maxVendorId = 0;

    @Override
    @NonNull
    public HashMap<String, Vendor> getVendors() {
        // Gson leaves the field null when the key is missing, so the map is created here and kept,
        // and later writes to it persist.
        if (vendors == null) {
            vendors = new HashMap<>();
        }
        return vendors;
    }

    @Override
    @NonNull
    public HashMap<String, SpecialPurpose> getSpecialPurposes() {
        if (specialPurposes == null) {
            specialPurposes = new HashMap<>();
        }
        return specialPurposes;
    }

    @Override
    public void setMaxVendorId(int maxVendorId) {
        this.maxVendorId = maxVendorId;
    }

    @Override
    public int getMaxVendorId() {
        return maxVendorId;
    }

    @Override
    @NonNull
    public HashMap<String, Feature> getFeatures() {
        if (features == null) {
            features = new HashMap<>();
        }
        return features;
    }

    @Override
    public void setLastUpdatedDate(Date date) {

    }

    @Override
    public int getTcfVersion() {
        return 2;
    }

    @Override
    public String getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public int getVersion() {
        return vendorListVersion;
    }

}
