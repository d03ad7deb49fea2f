/*
 * Immutable value type of four required strings, mapped to JSON keys by Gson, with value-based
 * equality and a readable toString.
 */
package io.didomi.sdk.sync.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RequestSource {

    @SerializedName(value = "domain")
    private final String domain;
    @SerializedName(value = "key")
    private final String key;
    @SerializedName(value = "version")
    private final String version;
    @SerializedName(value = "type")
    private final String type;

    public RequestSource(String domain, String key, String version, String type) {
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(version, "version");
        Intrinsics.checkNotNullParameter(type, "type");
        this.domain = domain;
        this.key = key;
        this.version = version;
        this.type = type;
    }

    /**
     * Two sources are equal only when all four fields match, compared field by field in
     * declaration order.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RequestSource)) return false;
        RequestSource requestSource = (RequestSource) other;
        if (!Intrinsics.areEqual(domain, requestSource.domain)) return false;
        if (!Intrinsics.areEqual(key, requestSource.key)) return false;
        if (!Intrinsics.areEqual(version, requestSource.version)) return false;
        if (!Intrinsics.areEqual(type, requestSource.type)) return false;
        return true;
    }

    /**
     * Folds the four string hashes as ((h(domain)*31 + h(key))*31 + h(version))*31 + h(type). No
     * null guard is needed here because the constructor rejects null fields.
     */
    public int hashCode() {
        int $result = domain.hashCode();
        $result = $result * 31 + key.hashCode();
        $result = $result * 31 + version.hashCode();
        $result = $result * 31 + type.hashCode();
        return $result;
    }

    public String toString() {
        return "RequestSource(domain=" + domain + ", key=" + key + ", version=" + version + ", type=" + type + ")";
    }
}
