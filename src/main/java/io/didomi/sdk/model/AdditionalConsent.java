/*
 * Gson-mapped pair of strings read from the "positive" and "negative" JSON keys, with value-based
 * equality. There are no setters, so values come only from deserialization, and either may be null
 * when its key is absent.
 */
package io.didomi.sdk.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AdditionalConsent {
    @SerializedName("positive")
    private String positive;

    @SerializedName("negative")
    private String negative;

    public final String getNegative() {
        return this.negative;
    }

    public final String getPositive() {
        return this.positive;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdditionalConsent)) {
            return false;
        }
        AdditionalConsent additionalConsent = (AdditionalConsent) other;
        if (!Intrinsics.areEqual(this.positive, additionalConsent.positive)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.negative, additionalConsent.negative)) {
            return false;
        }
        return true;
    }

    /**
     * Computes 31 * hash(positive) + hash(negative), counting null as 0, so an instance with both
     * fields null hashes to 0, consistent with equals.
     */
    public int hashCode() {
        String str = this.positive;
        int result = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.negative;
        return result + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return "AdditionalConsent(positive=" + this.positive + ", negative=" + this.negative + ')';
    }
}
