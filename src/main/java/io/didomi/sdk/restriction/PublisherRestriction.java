package io.didomi.sdk.restriction;

import com.iabtcf.v2.RestrictionType;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

/**
 * Represents a publisher restriction.
 * <p>
 * Specifies which vendors are affected by a restriction and how.
 */
public final class PublisherRestriction {

    // The internal id of the purpose
    private final String purposeId;

    // The id of the purpose in the IAB API
    private final int purposeIabId;

    // If the purpose is a special feature instead
    private final boolean specialFeature;

    // Kind of restriction applied to the purpose
    private final RestrictionType restrictionType;

    // If a vendor is affected, it's added here, else null
    private Set<String> vendorIds;

    // Set of vendors ids represented as integers, as encoded in the TC string
    private Set<Integer> tcStringVendorIds;

    //region constructors

    public PublisherRestriction(
            String purposeId,
            int purposeIabId,
            boolean specialFeature,
            RestrictionType restrictionType,
            Set<String> vendorIds,
            Set<Integer> tcStringVendorIds) {

        // The factory builds restrictions without vendors, so both vendor sets start null and are
        // filled later through the setters; readers must handle null until then.
        this.purposeId = purposeId;
        this.purposeIabId = purposeIabId;
        this.specialFeature = specialFeature;
        this.restrictionType = restrictionType;

        this.vendorIds = vendorIds;
        this.tcStringVendorIds = tcStringVendorIds;
    }

    // endregion

    // region getters

    public int getPurposeIabId() {
        return purposeIabId;
    }

    public String getPurposeId() {
        return purposeId;
    }

    public RestrictionType getRestrictionType() {
        return restrictionType;
    }

    public boolean isSpecialFeature() {
        return specialFeature;
    }

    public Set<String> getVendorIds() {
        return vendorIds;
    }

    public Set<Integer> getTcStringVendorIds() {
        return tcStringVendorIds;
    }

    // endregion

    // region setters

    public void setTcStringVendorIds(Set<Integer> tcStringVendorIds) {
        this.tcStringVendorIds = tcStringVendorIds;
    }

    /**
     * Replaces the whole set reference rather than merging into the current one.
     */
    public void setVendorIds(Set<String> vendorIds) {
        this.vendorIds = vendorIds;
    }

    // endregion

    // region Object

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PublisherRestriction)) return false;

        PublisherRestriction that = (PublisherRestriction) o;

        // Vendor sets take part in equality, so two restrictions on the same purpose and type with
        // different vendors are not equal.
        if (!Intrinsics.areEqual(purposeId, that.purposeId)) return false;
        if (purposeIabId != that.purposeIabId) return false;
        if (specialFeature != that.specialFeature) return false;
        if (restrictionType != that.restrictionType) return false;
        if (!Intrinsics.areEqual(vendorIds, that.vendorIds))
            return false;
        if (!Intrinsics.areEqual(tcStringVendorIds, that.tcStringVendorIds))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal restrictions hash alike; a null
        // vendor set contributes 0.
        int result = purposeId.hashCode();
        result = 31 * result + purposeIabId;
        result = 31 * result + (specialFeature ? 1 : 0);
        result = 31 * result + restrictionType.hashCode();
        result = 31 * result + (vendorIds != null ? vendorIds.hashCode() : 0);
        result = 31 * result + (tcStringVendorIds != null ? tcStringVendorIds.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PublisherRestriction(" +
                "purposeId=" + purposeId +
                ", purposeIabId=" + purposeIabId +
                ", specialFeature=" + specialFeature +
                ", restrictionType=" + restrictionType +
                ", vendorIds=" + vendorIds +
                ", tcStringVendorIds=" + tcStringVendorIds +
                ')';
    }

    // endregion

}
