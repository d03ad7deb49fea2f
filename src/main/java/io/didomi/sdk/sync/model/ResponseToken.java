/*
 * Wraps an optional ResponseConsents under the JSON key "consents". It is one level of the nested
 * user → token → consents response tree that Gson builds.
 */
package io.didomi.sdk.sync.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseToken {

    public final ResponseConsents getConsents() {
        return this.consents;
    }

    @SerializedName(value = "consents")
    private final ResponseConsents consents;

    /**
     * Mask 1 sets the only bit, so consents starts as null.
     */
    public ResponseToken() {
        this(null, 1, null);
    }

    public ResponseToken(ResponseConsents consents) {
        this.consents = consents;
    }

    /**
     * Bit 1 of the mask replaces the argument with null. Other bits have no effect and the marker
     * is ignored.
     */
    public ResponseToken(ResponseConsents responseConsents, int mask, DefaultConstructorMarker ignoredF) {
        this((mask & 1) != 0 ? null : responseConsents);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResponseToken)) return false;
        ResponseToken token = (ResponseToken) other;
        if (!Intrinsics.areEqual(consents, token.consents)) return false;
        return true;
    }

    /**
     * An absent consents object hashes to 0.
     */
    public int hashCode() {
        return consents == null ? 0 : consents.hashCode();
    }

    public String toString() {
        return "ResponseToken(consents=" + consents + ")";
    }
}
