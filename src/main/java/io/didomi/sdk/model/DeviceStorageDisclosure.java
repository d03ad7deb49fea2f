/*
 * Maps one entry of a JSON disclosures list: identifier, type, maxAgeSeconds, domain and two lists
 * of purpose ids. Every field is nullable because Gson leaves absent keys null, and there are no
 * setters. isValid requires only identifier and type, while equals, hashCode and toString cover
 * all six fields.
 */
package io.didomi.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceStorageDisclosure {
    @SerializedName("identifier")
    private String identifier;

    @SerializedName("type")
    private String type;

    /**
     * Boxed Long, so an absent value stays null and is distinct from 0.
     */
    @SerializedName("maxAgeSeconds")
    private Long maxAgeSeconds;

    @SerializedName("domain")
    private String domain;

    @SerializedName("purposes")
    private List<String> purposes;

    @SerializedName("didomiPurposes")
    private List<String> didomiPurposes;

    public final List<String> getDidomiPurposes() {
        return didomiPurposes;
    }

    public final String getDomain() {
        return domain;
    }

    public final String getIdentifier() {
        return identifier;
    }

    public final Long getMaxAgeSeconds() {
        return maxAgeSeconds;
    }

    public final List<String> getPurposes() {
        return purposes;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceStorageDisclosure)) {
            return false;
        }
        DeviceStorageDisclosure deviceStorageDisclosure = (DeviceStorageDisclosure) other;
        if (!Intrinsics.areEqual(identifier, deviceStorageDisclosure.identifier)) {
            return false;
        }
        if (!Intrinsics.areEqual(type, deviceStorageDisclosure.type)) {
            return false;
        }
        // Long values are compared with equals, so two separate Long objects holding 60 still
        // match.
        if (!Intrinsics.areEqual(maxAgeSeconds, deviceStorageDisclosure.maxAgeSeconds)) {
            return false;
        }
        if (!Intrinsics.areEqual(domain, deviceStorageDisclosure.domain)) {
            return false;
        }
        if (!Intrinsics.areEqual(purposes, deviceStorageDisclosure.purposes)) {
            return false;
        }
        if (!Intrinsics.areEqual(didomiPurposes, deviceStorageDisclosure.didomiPurposes)) {
            return false;
        }
        return true;
    }

    public final String getType() {
        return type;
    }

    /**
     * Only identifier and type are required. Domain, maxAgeSeconds and both lists may be null and
     * the entry still passes.
     */
    public final boolean isValid() {
        return (identifier != null) && (type != null);
    }

    /**
     * Folds the six fields in declaration order, multiplying by 31 before adding each next field,
     * with null as 0. For example, with only identifier set the result is hash(identifier) * 31^5,
     * and int overflow simply wraps.
     */
    public int hashCode() {
        String str = identifier;
        int result = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = type;
        int result2 = (result + (str2 == null ? 0 : str2.hashCode())) * 31;
        Long l = maxAgeSeconds;
        int result3 = (result2 + (l == null ? 0 : l.hashCode())) * 31;
        String str3 = domain;
        int result4 = (result3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        List<String> list = purposes;
        int result5 = (result4 + (list == null ? 0 : list.hashCode())) * 31;
        List<String> list2 = didomiPurposes;
        return result5 + (list2 != null ? list2.hashCode() : 0);
    }

    public String toString() {
        return "DeviceStorageDisclosure(identifier=" + identifier + ", type=" + type + ", maxAgeSeconds=" + maxAgeSeconds + ", domain=" + domain + ", purposes=" + purposes + ", didomiPurposes=" + didomiPurposes + ')';
    }
}
