/*
 * Wraps the Gson-mapped "disclosures" list and checks each entry with
 * DeviceStorageDisclosure.isValid. Equality, hash and toString delegate to the list.
 */
package io.didomi.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceStorageDisclosures {
    @SerializedName("disclosures")
    private List<DeviceStorageDisclosure> disclosures;

    public final List<DeviceStorageDisclosure> getDisclosures() {
        return disclosures;
    }

    /**
     * A null or empty list counts as all valid. Otherwise the loop returns false at the first
     * entry lacking an identifier or type.
     */
    public final boolean areAllValid() {
        List<DeviceStorageDisclosure> list = disclosures;
        if (list != null && !list.isEmpty()) {
            for (DeviceStorageDisclosure disclosure : list) {
                if (!disclosure.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceStorageDisclosures)) {
            return false;
        }
        DeviceStorageDisclosures deviceStorageDisclosures = (DeviceStorageDisclosures) other;
        if (!Intrinsics.areEqual(disclosures, deviceStorageDisclosures.disclosures)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the list's own hash, or 0 when it is null, which matches equals comparing the lists
     * element by element.
     */
    public int hashCode() {
        List<DeviceStorageDisclosure> list = disclosures;
        return list == null ? 0 : list.hashCode();
    }

    public String toString() {
        return "DeviceStorageDisclosures(disclosures=" + disclosures + ')';
    }
}
