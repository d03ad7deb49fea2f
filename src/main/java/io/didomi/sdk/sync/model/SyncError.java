package io.didomi.sdk.sync.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error body from the sync service, made of a numeric code, a message and a name. The fields are
 * not final and there is no explicit constructor, so an instance starts with code 0 and null
 * strings until Gson fills them from JSON. Only code and name have getters.
 */
public final class SyncError {

    @SerializedName(value = "code")
    private int code;
    @SerializedName(value = "message")
    private String message;
    @SerializedName(value = "name")
    private String name;

    public final int getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SyncError)) return false;
        SyncError error = (SyncError) other;
        if (code != error.code) return false;
        if (!Intrinsics.areEqual(message, error.message)) return false;
        if (!Intrinsics.areEqual(name, error.name)) return false;
        return true;
    }

    /**
     * Starts from the raw code, then folds in the message and the name, counting each null string
     * as 0.
     */
    public int hashCode() {
        int $result = code;
        $result = $result * 31 + (message == null ? 0 : message.hashCode());
        $result = $result * 31 + (name == null ? 0 : name.hashCode());
        return $result;
    }

    public String toString() {
        return "SyncError(code=" + code + ", message=" + message + ", name=" + name + ")";
    }
}
