/*
 * Gives the device-level user a stable id kept in SharedPreferences under "Didomi_User_Id". The
 * constructor loads the id once. If none is stored, it creates a random UUID string and saves it,
 * so later instances using the same preferences read it back. The id type is always reported as
 * "uuid".
 */
package io.didomi.sdk.user;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public class UserRepository {
    private final SharedPreferences sharedPreferences;
    private String userId;
    private final String idType;

    public UserRepository(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.sharedPreferences = sharedPreferences;
        // The id is read only at construction and never refreshed, so a later change to the stored
        // value is not seen by this instance.
        this.userId = loadUserId();
        this.idType = "uuid";
    }

    private final String loadUserId() {
        String id = getSharedPreferences().getString("Didomi_User_Id", null);
        // A missing key returns null from getString, which triggers creation of a new id. An
        // existing value, even an empty string, is kept.
        return id != null ? id : resetUserIdInStorage();
    }

    private final String resetUserIdInStorage() {
        String userId = UUID.randomUUID().toString();
        // apply() commits the edit to memory at once and writes it to disk in the background, so
        // the id is returned without waiting for the disk write.
        getSharedPreferences().edit().putString("Didomi_User_Id", userId).apply();
        Intrinsics.checkNotNullExpressionValue(userId, "randomUUID().toString()\n\u2026       .apply()\n        }");
        return userId;
    }

    public SharedPreferences getSharedPreferences() {
        return this.sharedPreferences;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getIdType() {
        return this.idType;
    }
}
