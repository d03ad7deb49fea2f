/*
 * Pairs two string collections serialized under the "enabled" and "disabled" keys, with
 * value-based equals, hashCode and toString. The getters return the stored collections themselves,
 * so changing one changes this object's equality and hash.
 */
package io.didomi.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentStatus {
    @SerializedName("enabled")
    private final Collection<String> enabled;

    @SerializedName("disabled")
    private final Collection<String> disabled;

    /**
     * Stores the given collections without copying, and either one may be null.
     */
    public ConsentStatus(Collection<String> enabled, Collection<String> disabled) {
        this.enabled = enabled;
        this.disabled = disabled;
    }

    public final Collection<String> getDisabled() {
        return this.disabled;
    }

    public final Collection<String> getEnabled() {
        return this.enabled;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConsentStatus)) {
            return false;
        }
        ConsentStatus consentStatus = (ConsentStatus) other;
        // Comparison delegates to each collection's equals, so whether two statuses match depends
        // on those collections' own equality rules.
        if (!Intrinsics.areEqual(this.enabled, consentStatus.enabled)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.disabled, consentStatus.disabled)) {
            return false;
        }
        return true;
    }

    /**
     * Computes 31 * hash(enabled) + hash(disabled), with a null collection counting as 0.
     */
    public int hashCode() {
        Collection<String> collection = this.enabled;
        int result = (collection == null ? 0 : collection.hashCode()) * 31;
        Collection<String> collection2 = this.disabled;
        return result + (collection2 != null ? collection2.hashCode() : 0);
    }

    public String toString() {
        return "ConsentStatus(enabled=" + this.enabled + ", disabled=" + this.disabled + ')';
    }
}
