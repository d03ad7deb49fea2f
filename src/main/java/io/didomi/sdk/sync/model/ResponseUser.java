/*
 * Top level of the nested response: an optional ResponseToken under the JSON key "token". Callers
 * reach the consents through getToken().getConsents(), checking for null at each level.
 */
package io.didomi.sdk.sync.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ResponseUser {

    public final ResponseToken getToken() {
        return this.token;
    }

    @SerializedName(value = "token")
    private final ResponseToken token;

    /**
     * Mask 1 nulls the single field, giving an empty user.
     */
    public ResponseUser() {
        this(null, 1, null);
    }

    public ResponseUser(ResponseToken token) {
        this.token = token;
    }

    /**
     * Only bit 1 of the mask matters. When it is set, the token is dropped to null whatever was
     * passed.
     */
    public ResponseUser(ResponseToken responseToken, int mask, DefaultConstructorMarker ignoredF) {
        this((mask & 1) != 0 ? null : responseToken);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResponseUser)) return false;
        ResponseUser user = (ResponseUser) other;
        if (!Intrinsics.areEqual(token, user.token)) return false;
        return true;
    }

    public int hashCode() {
        return token == null ? 0 : token.hashCode();
    }

    public String toString() {
        return "ResponseUser(token=" + token + ")";
    }
}
