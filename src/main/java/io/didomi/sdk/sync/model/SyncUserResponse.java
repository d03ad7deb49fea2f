/*
 * Sync response describing one stored user record: its id, the organization user id with its
 * optional hashing or encryption details, the agent, the consent record under "token", the
 * TCF-named values and the last sync time. Gson maps each field from the JSON key in its
 * annotation. Several field names differ from their keys, for example recordId comes from "id".
 * The type exposes no accessors.
 */
package io.didomi.sdk.sync.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SyncUserResponse {

    @SerializedName(value = "id")
    private final String recordId;
    @SerializedName(value = "organization_user_id")
    private final String organizationUserId;
    /**
     * The organization_user_id_* fields carry algorithm, secret id, salt, digest, expiration and
     * IV values of the same kinds that the UserAuth parameter classes hold. All of them may be
     * null.
     */
    @SerializedName(value = "organization_user_id_algorithm")
    private final String algorithm;
    @SerializedName(value = "organization_user_id_sid")
    private final String secretId;
    @SerializedName(value = "organization_user_id_salt")
    private final String salt;
    @SerializedName(value = "organization_user_id_digest")
    private final String digest;
    /**
     * Boxed Long, so a missing expiration stays null instead of 0.
     */
    @SerializedName(value = "organization_user_id_exp")
    private final Long expiration;
    @SerializedName(value = "organization_user_id_iv")
    private final String initializationVector;
    @SerializedName(value = "agent")
    private final String agent;
    @SerializedName(value = "token")
    private final ConsentsRecord token;
    @SerializedName(value = "tcfcs")
    private final String tcfcs;
    /**
     * Boxed Integer, so an absent "tcfv" stays null.
     */
    @SerializedName(value = "tcfv")
    private final Integer tcfv;
    @SerializedName(value = "last_sync")
    private final String lastSync;

    /**
     * Only id, organizationUserId, agent and token are checked, so a null in any of them throws.
     * Every other argument may be null. The id argument is stored in recordId, and iv in
     * initializationVector.
     */
    public SyncUserResponse(String id, String organizationUserId, String algorithm, String secretId, String salt, String digest,
                            Long expiration, String iv, String agent, ConsentsRecord token, String tcfcs, Integer tcfv, String lastSync) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(organizationUserId, "organizationUserId");
        Intrinsics.checkNotNullParameter(agent, "agent");
        Intrinsics.checkNotNullParameter(token, "token");
        this.recordId = id;
        this.organizationUserId = organizationUserId;
        this.algorithm = algorithm;
        this.secretId = secretId;
        this.salt = salt;
        this.digest = digest;
        this.expiration = expiration;
        this.initializationVector = iv;
        this.agent = agent;
        this.token = token;
        this.tcfcs = tcfcs;
        this.tcfv = tcfv;
        this.lastSync = lastSync;
    }
}
