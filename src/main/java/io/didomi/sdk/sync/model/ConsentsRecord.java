/*
 * Holds one stored consent record as Gson maps it to and from JSON: creation and update strings
 * plus four ConsentStatus sets, split into consent and legitimate-interest ("_li") entries for
 * purposes and for vendors. Each value is set once in the constructor, and the class exposes no
 * accessors.
 */
package io.didomi.sdk.sync.model;

import com.google.gson.annotations.SerializedName;

import io.didomi.sdk.model.ConsentStatus;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentsRecord {

    @SerializedName(value = "created")
    private final String created;
    @SerializedName(value = "updated")
    private final String updated;
    @SerializedName(value = "purposes")
    private final ConsentStatus consentPurposes;
    @SerializedName(value = "purposes_li")
    private final ConsentStatus liPurposes;
    @SerializedName(value = "vendors")
    private final ConsentStatus consentVendors;
    @SerializedName(value = "vendors_li")
    private final ConsentStatus liVendors;

    /**
     * Every argument is required. Each null check throws at once, so a built record never holds a
     * null field.
     */
    public ConsentsRecord(String created, String updated, ConsentStatus consentPurposes, ConsentStatus liPurposes,
                          ConsentStatus consentVendors, ConsentStatus liVendors) {
        Intrinsics.checkNotNullParameter(created, "created");
        Intrinsics.checkNotNullParameter(updated, "updated");
        Intrinsics.checkNotNullParameter(consentPurposes, "consentPurposes");
        Intrinsics.checkNotNullParameter(liPurposes, "liPurposes");
        Intrinsics.checkNotNullParameter(consentVendors, "consentVendors");
        Intrinsics.checkNotNullParameter(liVendors, "liVendors");
        this.created = created;
        this.updated = updated;
        this.consentPurposes = consentPurposes;
        this.liPurposes = liPurposes;
        this.consentVendors = consentVendors;
        this.liVendors = liVendors;
    }
}
