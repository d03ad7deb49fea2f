/*
 * Models the consent part of a server response: four optional ConsentStatus sets for purposes and
 * vendors, each split into consent and legitimate interest. Gson fills the fields from JSON keys.
 * Any field absent from the JSON stays null, so callers of the getters must expect null. A bitmask
 * constructor lets callers leave any subset of fields at null.
 */
package io.didomi.sdk.sync.model;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.model.ConsentStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseConsents {
    /**
     * Mask 15 is binary 1111, so all four bits are set and every field starts as null. This gives
     * a no-argument way to build an empty instance.
     */
    public ResponseConsents() {
        this(null, null, null, null, 15, null);
    }

    /**
     * Takes every field as given, with no null checks, because each field is optional.
     */
    public ResponseConsents(ConsentStatus consentPurposes, ConsentStatus liPurposes,
                            ConsentStatus consentVendors, ConsentStatus liVendors) {
        this.consentPurposes = consentPurposes;
        this.liPurposes = liPurposes;
        this.consentVendors = consentVendors;
        this.liVendors = liVendors;
    }

    @SerializedName(value = "purposes")
    private final ConsentStatus consentPurposes;

    public final ConsentStatus getConsentPurposes() {
        return this.consentPurposes;
    }

    @SerializedName(value = "purposes_li")
    private final ConsentStatus liPurposes;

    public final ConsentStatus getConsentVendors() {
        return this.consentVendors;
    }

    @SerializedName(value = "vendors")
    private final ConsentStatus consentVendors;

    public final ConsentStatus getLiPurposes() {
        return this.liPurposes;
    }

    @SerializedName(value = "vendors_li")
    private final ConsentStatus liVendors;

    public final ConsentStatus getLiVendors() {
        return this.liVendors;
    }

    /**
     * Each mask bit replaces one argument with null. Bit 1 is consentPurposes, 2 is liPurposes, 4
     * is consentVendors and 8 is liVendors. For example, mask 5 (1 + 4) nulls consentPurposes and
     * consentVendors and keeps the other two. The marker argument is never read.
     */
    public ResponseConsents(ConsentStatus consentPurposes, ConsentStatus liPurposes, ConsentStatus consentVendors,
                            ConsentStatus liVendors, int mask, DefaultConstructorMarker ignoredF) {
        this((mask & 1) != 0 ? null : consentPurposes, (mask & 2) != 0 ? null : liPurposes,
                (mask & 4) != 0 ? null : consentVendors, (mask & 8) != 0 ? null : liVendors);
    }

    /**
     * Uses null-aware comparison, so two fields that are both null count as equal.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResponseConsents)) return false;
        ResponseConsents consents = (ResponseConsents) other;
        if (!Intrinsics.areEqual(consentPurposes, consents.consentPurposes)) return false;
        if (!Intrinsics.areEqual(liPurposes, consents.liPurposes)) return false;
        if (!Intrinsics.areEqual(consentVendors, consents.consentVendors)) return false;
        if (!Intrinsics.areEqual(liVendors, consents.liVendors)) return false;
        return true;
    }

    /**
     * A null field adds 0 before the next multiply by 31, so an all-null instance hashes to 0.
     */
    public int hashCode() {
        int $result = consentPurposes == null ? 0 : consentPurposes.hashCode();
        $result = $result * 31 + (liPurposes == null ? 0 : liPurposes.hashCode());
        $result = $result * 31 + (consentVendors == null ? 0 : consentVendors.hashCode());
        $result = $result * 31 + (liVendors == null ? 0 : liVendors.hashCode());
        return $result;
    }

    public String toString() {
        return "ResponseConsents(consentPurposes=" + consentPurposes + ", liPurposes=" + liPurposes + ", consentVendors=" + consentVendors + ", liVendors=" + liVendors + ")";
    }
}
