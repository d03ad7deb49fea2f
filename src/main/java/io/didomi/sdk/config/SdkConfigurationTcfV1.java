/*
 * Holds the TCF v1 view of the bundled master configuration, which Gson fills from the "purposes",
 * "vendors", "languages" and "gdprCountryCodes" keys. The getters swap a null list or Languages
 * for an empty list or the default Languages, so those getters do not return null. The localized
 * purpose and feature maps start empty and have no JSON key annotation. The getters hand them out
 * as the same mutable instances, and they are left out of equals, hashCode and toString.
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
 * For the SDK configuration values for TCF V1
 */
public final class SdkConfigurationTcfV1 implements SdkConfiguration {
    @Nullable
    @SerializedName("purposes")
    private final List<Purpose> purposes;

    @Nullable
    @SerializedName("vendors")
    private final List<Vendor> vendors;

    @Nullable
    @SerializedName("languages")
    private final Languages languages;

    @Nullable
    @SerializedName("gdprCountryCodes")
    private final List<String> gdprCountryCodes;

    /**
     * The getter returns this same instance, so entries written through it are stored here.
     */
    private Map<String, String> localizedPurposes;
    private Map<String, String> localizedFeatures;

    /**
     * The casts only narrow the generic type. The given lists are stored as the same objects, with
     * no copy made here.
     */
    public SdkConfigurationTcfV1(@Nullable List<? extends Purpose> purposes, @Nullable List<? extends Vendor> vendors, @Nullable Languages languages, @Nullable List<String> gdprCountryCodes) {
        this.purposes = (List<Purpose>) purposes;
        this.vendors = (List<Vendor>) vendors;
        this.languages = languages;
        this.gdprCountryCodes = gdprCountryCodes;
        this.localizedPurposes = new LinkedHashMap<>();
        this.localizedFeatures = new LinkedHashMap<>();
    }

    /**
     * Mask 15 sets bits 1, 2, 4 and 8. Purposes, vendors and gdprCountryCodes therefore start as
     * empty lists and languages as the default Languages, and Gson then overwrites only the keys
     * present in the JSON.
     */
    public SdkConfigurationTcfV1() {
        this(null, null, null, null, 15, null);
    }

    @NonNull
    @Override
    public List<Vendor> getVendors() {
        return this.vendors != null ? this.vendors : kotlin.collections.CollectionsKt.emptyList();
    }

    @NonNull
    @Override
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
        // Builds a fresh default Languages on each call when none was parsed, so repeated calls
        // return equal but distinct objects.
        Languages languages = this.languages;
        return languages != null ? languages : new Languages(
                null, null, null, 7, null);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof SdkConfigurationTcfV1))
            return false;
        // Compares the raw fields rather than the getters. A null list and an empty list therefore
        // make two instances unequal, even though their getters return equal values.
        if (!Intrinsics.areEqual(this.purposes, ((SdkConfigurationTcfV1) obj).purposes))
            return false;
        if (!Intrinsics.areEqual(this.vendors, ((SdkConfigurationTcfV1) obj).vendors))
            return false;
        if (!Intrinsics.areEqual(this.languages, ((SdkConfigurationTcfV1) obj).languages))
            return false;
        if (!Intrinsics.areEqual(this.gdprCountryCodes, ((SdkConfigurationTcfV1) obj).gdprCountryCodes))
            return false;
        return true;
    }

    /**
     * Applies the default values for the parameters flagged in the mask
     */
    public SdkConfigurationTcfV1(List purposes, List vendors, Languages languages, List gdprCountryCodes, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 1 defaults purposes, bit 2 vendors, bit 4 languages and bit 8 gdprCountryCodes. For
        // example, mask 6 replaces vendors and languages but keeps the given purposes and
        // gdprCountryCodes.
        this((defaultsMask & 1) != 0 ? kotlin.collections.CollectionsKt.emptyList() : purposes, (defaultsMask & 2) != 0 ? kotlin.collections.CollectionsKt.emptyList() : vendors,
                (defaultsMask & 4) != 0 ? new Languages(null, null, null, 7, null) : languages,
                (defaultsMask & 8) != 0 ? kotlin.collections.CollectionsKt.emptyList() : gdprCountryCodes);
    }

    @Override
    @NonNull
    public List<SpecialFeature> getSpecialFeatures() {
        // The TCF v1 configuration carries no special features, so this list is always empty.
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @NonNull
    @Override
    public List<Purpose> getPurposes() {
        return this.purposes != null ? this.purposes : kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public int hashCode() {
        // Folds the four fields with multiplier 31, counting null as 0. For example, hashes 1, 2,
        // null and 3 give ((1*31 + 2)*31 + 0)*31 + 3 = 31716.
        int result = (this.purposes != null ? this.purposes.hashCode() : 0) * 31;
        result = (result + (this.vendors != null ? this.vendors.hashCode() : 0)) * 31;
        result = (result + (this.languages != null ? this.languages.hashCode() : 0)) * 31;
        return result + (this.gdprCountryCodes != null ? this.gdprCountryCodes.hashCode() : 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "SDKConfigurationTCFV1(purposesTCFV1=" + this.purposes + ", vendorsTCFV1=" + this.vendors + ", languagesTCFV1=" + this.languages + ", gdprCountryCodesTCFV1=" + this.gdprCountryCodes + ")";
    }
}
