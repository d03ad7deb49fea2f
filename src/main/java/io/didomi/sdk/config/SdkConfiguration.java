/*
 * Defines the read interface to the bundled master configuration, which the loader parses into a
 * TCF v1 or v2 implementation, along with the nested Languages value that both share. The
 * implementations shown turn absent lists into empty ones in their getters. Languages fills any
 * missing part with a default: an empty set of available codes, "en" as the default language and
 * an empty country map.
 */
package io.didomi.sdk.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.SetsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.model.SpecialFeature;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Models the SDK master configuration
 */
public interface SdkConfiguration {

    /**
     * @return The vendors from the SDK configuration
     */
    @NonNull
    public List<Vendor> getVendors();

    /**
     * @return The list of GDPR country codes
     */
    @NonNull
    public List<String> getGdprCountryCodes();

    /**
     * @return The localization for purposes
     */
    @NonNull
    public Map<String, String> getLocalizedPurposes();

    /**
     * @return The localization for features
     */
    @NonNull
    public Map<String, String> getLocalizedFeatures();

    /**
     * @return The app supported locales
     */
    @NonNull
    public Languages getLanguages();

    /**
     * Only the TCF v2 implementation reads special features from JSON; the TCF v1 one returns an
     * empty list every time.
     */
    @NonNull
    public List<SpecialFeature> getSpecialFeatures();

    @NonNull
    public List<Purpose> getPurposes();

    /**
     * Maps the "languages" JSON object. Equality and hash cover all three fields, so two instances
     * with the same content compare equal.
     */
    public static class Languages {
        @NonNull
        @SerializedName("available")
        private Set<String> available;

        @NonNull
        @SerializedName("default")
        private String defaultLanguage;

        @NonNull
        @SerializedName("defaultCountries")
        private Map<String, String> defaultCountries;

        /**
         * Each argument goes through Intrinsics.checkNotNullParameter, which throws on null, so
         * callers that want defaults must use the masked constructor instead.
         */
        public Languages(@NonNull Set<String> available, @NonNull String defaultLanguage, @NonNull Map<String, String> defaultCountries) {
            Intrinsics.checkNotNullParameter(available, "available");
            Intrinsics.checkNotNullParameter(defaultLanguage, "defaultLanguage");
            Intrinsics.checkNotNullParameter(defaultCountries, "defaultCountries");
            this.available = available;
            this.defaultLanguage = defaultLanguage;
            this.defaultCountries = defaultCountries;
        }

        /**
         * Mask 7 sets bits 1, 2 and 4, so every field takes its default. Gson can build through
         * this no-arg constructor, and keys absent from the JSON then keep these defaults.
         */
        public Languages() {
            this(null, null, null, 7, null);
        }

        /**
         * Applies the default values for the parameters flagged in the mask
         */
        public Languages(Set available, String defaultLanguage, Map defaultCountries, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            // Each set bit replaces the matching argument before the null checks run. For example,
            // mask 2 keeps the given set and map but replaces the language with "en". Mask 0
            // passes all three through, and a null among them then throws.
            this((defaultsMask & 1) != 0 ? SetsKt.emptySet() : available, (defaultsMask & 2) != 0 ? "en" : defaultLanguage,
                    (defaultsMask & 4) != 0 ? MapsKt.emptyMap() : defaultCountries);
        }

        @NonNull
        public Set<String> getAvailable() {
            return available;
        }

        @NonNull
        public Map<String, String> getDefaultCountries() {
            return defaultCountries;
        }

        @NonNull
        public String getDefaultLanguage() {
            return defaultLanguage;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof Languages))
                return false;

            Languages other = (Languages) obj;
            if (!Intrinsics.areEqual(getAvailable(), other.getAvailable()))
                return false;

            if (!Intrinsics.areEqual(getDefaultLanguage(), other.getDefaultLanguage()))
                return false;

            if (!Intrinsics.areEqual(getDefaultCountries(), other.getDefaultCountries()))
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the three hashes in field order with multiplier 31, over the same fields
            // that equals compares.
            return (getAvailable().hashCode() * 31 + getDefaultLanguage().hashCode()) * 31 +
                    getDefaultCountries().hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            return "Languages(available=" + getAvailable() + ", defaultLanguage=" + getDefaultLanguage() + ", defaultCountries=" + getDefaultCountries() + ")";
        }
    }
}
