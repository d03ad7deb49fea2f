/*
 * Holds four sets of purposes: enabled and disabled by consent, and enabled and disabled by
 * legitimate interest. It has no setters and is read through the getters. Two holders are equal
 * when all four sets are equal, and the hash code is built from the same four sets.
 */
package io.didomi.sdk.purposes;

import io.didomi.sdk.Purpose;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class InitialPurposes {

    private final Set<Purpose> enabledPurposes;

    private final Set<Purpose> disabledPurposes;

    private final Set<Purpose> enabledLegitimatePurposes;

    private final Set<Purpose> disabledLegitimatePurposes;

    public InitialPurposes(
            Set<? extends Purpose> enabledPurposes,
            Set<? extends Purpose> disabledPurposes,
            Set<? extends Purpose> enabledLegitimatePurposes,
            Set<? extends Purpose> disabledLegitimatePurposes
    ) {
        // The wildcard sets are cast, not copied. The holder shares them with the caller and sees
        // any later change made through the caller's references.
        this.enabledPurposes = (Set<Purpose>) enabledPurposes;
        this.disabledPurposes = (Set<Purpose>) disabledPurposes;
        this.enabledLegitimatePurposes = (Set<Purpose>) enabledLegitimatePurposes;
        this.disabledLegitimatePurposes = (Set<Purpose>) disabledLegitimatePurposes;
    }

    public final Set<Purpose> getDisabledLegitimatePurposes() {
        return disabledLegitimatePurposes;
    }

    public final Set<Purpose> getDisabledPurposes() {
        return disabledPurposes;
    }

    public final Set<Purpose> getEnabledLegitimatePurposes() {
        return enabledLegitimatePurposes;
    }

    public final Set<Purpose> getEnabledPurposes() {
        return enabledPurposes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InitialPurposes)) return false;

        InitialPurposes that = (InitialPurposes) other;

        // Intrinsics.areEqual treats two nulls as equal and otherwise uses Set.equals, which
        // compares contents whatever the set implementation or iteration order.
        if (!Intrinsics.areEqual(enabledPurposes, that.enabledPurposes)) return false;
        if (!Intrinsics.areEqual(disabledPurposes, that.disabledPurposes)) return false;
        if (!Intrinsics.areEqual(enabledLegitimatePurposes, that.enabledLegitimatePurposes)) return false;
        if (!Intrinsics.areEqual(disabledLegitimatePurposes, that.disabledLegitimatePurposes)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on each set directly, so all four must be non-null here. A set's hash
        // code sums its elements' hashes, so this agrees with the content equality above.
        int result = enabledPurposes.hashCode();
        result = 31 * result + disabledPurposes.hashCode();
        result = 31 * result + enabledLegitimatePurposes.hashCode();
        result = 31 * result + disabledLegitimatePurposes.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "InitialPurposesHolder(" +
                "enabledPurposes=" + enabledPurposes +
                ", disabledPurposes=" + disabledPurposes +
                ", enabledLegitimatePurposes=" + enabledLegitimatePurposes +
                ", disabledLegitimatePurposes=" + disabledLegitimatePurposes +
                ')';
    }
}
