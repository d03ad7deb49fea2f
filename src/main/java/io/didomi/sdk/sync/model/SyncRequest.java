/*
 * Gson-serialised request body that pairs a request source with user data under the JSON keys
 * source and user. Both parts are required, and the constructor throws on null. Equality and hash
 * code compare both parts, so two requests built from equal parts are equal.
 */
package io.didomi.sdk.sync.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SyncRequest {
    @SerializedName("source")
    @NotNull
    private final RequestSource source;
    @SerializedName("user")
    @NotNull
    private final SyncUserResponse user;

    public SyncRequest(@NotNull RequestSource source, @NotNull SyncUserResponse user) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(user, "user");
        this.source = source;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SyncRequest)) {
            return false;
        }
        SyncRequest syncRequest = (SyncRequest) o;
        if (!Intrinsics.areEqual(this.source, syncRequest.source)) return false;
        if (!Intrinsics.areEqual(this.user, syncRequest.user)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Both fields are non-null after construction, so their hashCode is called directly: the
        // source hash times 31 plus the user hash.
        int result = this.source.hashCode();
        result = 31 * result + this.user.hashCode();
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "SyncRequest(source=" + this.source + ", user=" + this.user + ")";
    }
}
