/*
 * Gson-mapped holder for an optional AdditionalConsent read from the "additionalConsent" key.
 * Equality and hash delegate to that nested object, so two configs are equal exactly when their
 * AdditionalConsent values are equal or both null.
 */
package io.didomi.sdk.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class GoogleConfig {
    @SerializedName("additionalConsent")
    private AdditionalConsent additionalConsent;

    public final AdditionalConsent getAdditionalConsent() {
        return this.additionalConsent;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GoogleConfig)) {
            return false;
        }
        GoogleConfig googleConfig = (GoogleConfig) other;
        if (!Intrinsics.areEqual(additionalConsent, googleConfig.additionalConsent)) {
            return false;
        }
        return true;
    }

    /**
     * A missing nested object hashes to 0.
     */
    public int hashCode() {
        AdditionalConsent additionalConsent = this.additionalConsent;
        return additionalConsent == null ? 0 : additionalConsent.hashCode();
    }

    public String toString() {
        return "GoogleConfig(additionalConsent=" + additionalConsent + ')';
    }
}
