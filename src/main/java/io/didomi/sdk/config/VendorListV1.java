/*
 * Maps the TCF v1 IAB vendor list, whose vendors and features arrive as JSON arrays read into
 * sets. Lookups go through string-keyed index maps that VendorListProcessor builds after parsing,
 * keyed by each element's toString().
 */
package io.didomi.sdk.config;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.model.Feature;

import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public class VendorListV1 implements VendorList {
    @SerializedName("vendorListVersion") private int vendorListVersion;
    @SerializedName("lastUpdated") private String lastUpdated;
    @SerializedName("vendors") private Set<Vendor> vendors;
    @SerializedName("features") private Set<Feature> features;

    private int maxVendorId = 0;
    /**
     * These are transient, so Gson neither reads nor writes them, and they stay null until
     * indexVendorsAndFeatures runs.
     */
    protected transient HashMap<String, Vendor> vendorIndex;
    protected transient HashMap<String, Feature> featureIndex;

    @Override
    @NonNull
    public HashMap<String, Vendor> getVendors() {
        // Creates an empty index if none was built, so an unindexed list reports no vendors rather
        // than null.
        if (vendorIndex == null) {
            vendorIndex = new HashMap<>();
        }
        return vendorIndex;
    }

    @Override
    @NonNull
    public HashMap getSpecialPurposes() {
        // Returns a new empty map on each call, so entries put into it are not kept.
        return VendorListHelper.createEmptyMap(this);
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
        if (featureIndex == null) {
            featureIndex = new HashMap<>();
        }
        return featureIndex;
    }

    @Override
    public void setLastUpdatedDate(Date date) {

    }

    @Override
    public int getTcfVersion() {
        return 1;
    }

    @Override
    public String getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public int getVersion() {
        return vendorListVersion;
    }

    public Set<Feature> getFeatureSet() {
        return features;
    }

    public Set<Vendor> getVendorSet() {
        return vendors;
    }
}
