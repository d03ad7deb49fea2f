/*
 * Holds the TCF v2 view of the bundled master configuration. Gson reads it from the same file as
 * the v1 class, but it takes purposes from the "purposesV2" key and adds "specialFeatures". The
 * getters swap a null list or Languages for an empty list or the default Languages. The localized
 * purpose and feature maps start empty, are handed out as the same mutable instances, and play no
 * part in equals, hashCode or toString.
 */
package io.didomi.sdk.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.model.SpecialFeature;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the SDK configuration values for TCF V2
 *
 * These are values read from the bundled master config file, they are different
 * from the remote console configuration
 */
public final class SdkConfigurationTcfV2 implements SdkConfiguration {
    /**
     * Reading "purposesV2" rather than "purposes" lets one master file carry separate purpose
     * lists for the v1 and v2 classes.
     */
    @Nullable
    @SerializedName("purposesV2")
    private final List<Purpose> purposes;

    @Nullable
    @SerializedName("vendors")
    private final List<Vendor> vendors;

    @Nullable
    @SerializedName("specialFeatures")
    private final List<SpecialFeature> specialFeatures;

    @Nullable
    @SerializedName("languages")
    private final Languages languages;

    @Nullable
    @SerializedName("gdprCountryCodes")
    private final List<String> gdprCountryCodes;

    /**
     * These have no JSON key annotation and are created empty in the constructor. Callers fill
     * them through the getters, which return these same instances.
     */
    private Map<String, String> localizedPurposes;
    private Map<String, String> localizedFeatures;

    /**
     * The casts only narrow the generic type, and the given lists are stored as the same objects.
     */
    public SdkConfigurationTcfV2(@Nullable List<? extends Purpose> purposes, @Nullable List<? extends Vendor> vendors, @Nullable List<? extends SpecialFeature> specialFeatures, @Nullable Languages languages, @Nullable List<String> gdprCountryCodes) {
        this.purposes = (List<Purpose>) purposes;
        this.vendors = (List<Vendor>) vendors;
        this.specialFeatures = (List<SpecialFeature>) specialFeatures;
        this.languages = languages;
        this.gdprCountryCodes = gdprCountryCodes;
        this.localizedPurposes = new LinkedHashMap<>();
        this.localizedFeatures = new LinkedHashMap<>();
    }

    /**
     * Mask 31 is bits 1, 2, 4, 8 and 16, so all five fields start at their defaults before Gson
     * overwrites the keys present in the JSON.
     */
    public SdkConfigurationTcfV2() {
        this(null, null, null, null, null, 31, null);
    }

    @Override
    @NonNull
    public List<Vendor> getVendors() {
        return this.vendors != null ? this.vendors : kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    @NonNull
    public List<String> getGdprCountryCodes() {
        return this.gdprCountryCodes != null ? this.gdprCountryCodes : kotlin.collections.CollectionsKt.emptyList();
    }

    @NonNull
    @Override
    public Map<String, String> getLocalizedPurposes() {
        return this.localizedPurposes;
    }

    @NonNull
    @Override
    public Map<String, String> getLocalizedFeatures() {
        return this.localizedFeatures;
    }

    @NonNull
    @Override
    public Languages getLanguages() {
        // A fresh default Languages is built on each call when the JSON had none, so two calls
        // give equal but distinct objects.
        Languages value = this.languages;
        return value != null ? value : new Languages(
                null, null, null, 7, null);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof SdkConfigurationTcfV2))
            return false;
        // Compares the raw fields, so a null list differs from an empty one even though the
        // getters return equal lists for both.
        if (!Intrinsics.areEqual(this.purposes, ((SdkConfigurationTcfV2) obj).purposes))
            return false;
        if (!Intrinsics.areEqual(this.vendors, ((SdkConfigurationTcfV2) obj).vendors))
            return false;
        if (!Intrinsics.areEqual(this.specialFeatures, ((SdkConfigurationTcfV2) obj).specialFeatures))
            return false;
        if (!Intrinsics.areEqual(this.languages, ((SdkConfigurationTcfV2) obj).languages))
            return false;
        if (!Intrinsics.areEqual(this.gdprCountryCodes, ((SdkConfigurationTcfV2) obj).gdprCountryCodes))
            return false;
        return true;
    }

    /**
     * Applies the default values for the parameters flagged in the mask
     */
    public SdkConfigurationTcfV2(List purposes, List vendors, List specialFeatures, Languages languages, List gdprCountryCodes, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The bits follow the parameter order: 1 is purposes, 2 vendors, 4 specialFeatures, 8
        // languages and 0x10 gdprCountryCodes. For example, mask 0x14 replaces only
        // specialFeatures and gdprCountryCodes with empty lists.
        this((defaultsMask & 1) != 0 ? kotlin.collections.CollectionsKt.emptyList() : purposes, (defaultsMask & 2) != 0 ? kotlin.collections.CollectionsKt.emptyList() : vendors,
                (defaultsMask & 4) != 0 ? kotlin.collections.CollectionsKt.emptyList() : specialFeatures,
                (defaultsMask & 8) != 0 ? new Languages(null, null, null, 7, null) : languages,
                (defaultsMask & 0x10) != 0 ? kotlin.collections.CollectionsKt.emptyList() : gdprCountryCodes);
    }

    @Override
    @NonNull
    public List<SpecialFeature> getSpecialFeatures() {
        return this.specialFeatures != null ? this.specialFeatures : kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    @NonNull
    public List<Purpose> getPurposes() {
        return this.purposes != null ? this.purposes : kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public int hashCode() {
        // Folds the five fields in declaration order with multiplier 31, counting null as 0. For
        // example, hashes 1, 2, 3, null and 4 give (((1*31 + 2)*31 + 3)*31 + 0)*31 + 4 = 985990.
        int hashCode = (this.purposes != null ? this.purposes.hashCode() : 0) * 31;
        hashCode = (hashCode + (this.vendors != null ? this.vendors.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.specialFeatures != null ? this.specialFeatures.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.languages != null ? this.languages.hashCode() : 0)) * 31;
        return hashCode + (this.gdprCountryCodes != null ? this.gdprCountryCodes.hashCode() : 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "SDKConfigurationTCFV2(purposesTCFV2=" + this.purposes + ", vendorsTCFV2=" + this.vendors + ", specialFeaturesTCFV2=" + this.specialFeatures + ", languagesTCFV2=" + this.languages + ", gdprCountryCodesTCFV2=" + this.gdprCountryCodes + ")";
    }
}
