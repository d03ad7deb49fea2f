/*
 * Gson-mapped response that holds an optional synced flag and an optional user, read from the keys
 * synced and user. The two-argument constructor stores its values as given. The no-argument
 * constructor goes through the mask constructor, so synced starts as false and user as null.
 * Equality and hashing cover both fields, and null counts as equal to null.
 */
package io.didomi.sdk.sync.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Response from the user sync endpoint. All fields are nullable.
 */
public final class SyncResponse {
    @SerializedName("synced")
    @Nullable
    private final Boolean synced;
    @SerializedName("user")
    @Nullable
    private final ResponseUser user;

    /**
     * Success value of the sync endpoint; may be null.
     */
    @Nullable
    public final Boolean getSynced() {
        return this.synced;
    }

    /**
     * User returned by the sync endpoint; may be null.
     */
    @Nullable
    public final ResponseUser getUser() {
        return this.user;
    }

    public SyncResponse() {
        this(null, null, 3, null);
    }

    public SyncResponse(@Nullable Boolean synced, @Nullable ResponseUser user) {
        this.synced = synced;
        this.user = user;
    }

    /**
     * Bit 1 of mask replaces syncedVal with Boolean.FALSE and bit 2 replaces userVal with null;
     * the marker is ignored. Mask 3 from the no-argument constructor sets both bits, so synced
     * becomes false rather than null.
     */
    public SyncResponse(Boolean syncedVal, ResponseUser userVal, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Boolean.FALSE : syncedVal, (mask & 2) != 0 ? null : userVal);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SyncResponse)) {
            return false;
        } else {
            SyncResponse syncResponse = (SyncResponse) other;
            if (!Intrinsics.areEqual(this.synced, syncResponse.synced)) {
                return false;
            } else if (!Intrinsics.areEqual(this.user, syncResponse.user)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        Boolean synced = this.synced;
        // Null fields hash as 0; for example, synced false and user null give 1237 * 31 + 0 =
        // 38347.
        return ((synced != null ? synced.hashCode() : 0) * 31) + (this.user != null ? this.user.hashCode() : 0);
    }

    @NotNull
    @Override
    public String toString() {
        return "SyncResponse(synced=" + this.synced + ", user=" + this.user + ")";
    }
}
