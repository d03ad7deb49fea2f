/*
 * Immutable value object holding what a sync call needs: the sync configuration, the API endpoint
 * and client identifiers, the user's id and consent dates, four consent status sets, and optional
 * TCF values. The constructor rejects null for each non-null parameter before it stores anything,
 * so a built instance never holds null in those fields. Equality, hash code and text form all
 * cover every one of the seventeen fields, so two instances built from equal arguments compare
 * equal and hash alike.
 */
package io.didomi.sdk.sync.model;

import io.didomi.sdk.sync.SyncConfiguration;
import io.didomi.sdk.model.ConsentStatus;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SyncParams {
    @NotNull private final SyncConfiguration config;
    /**
     * May be null; equals treats two nulls as equal and hashCode counts a null as 0.
     */
    @Nullable private final Date lastSyncDate;
    /**
     * Filled from the constructor parameter apiBaseURL and read through getApiBaseURL, whose
     * capitalisation differs from this field's name.
     */
    @NotNull private final String apiBaseUrl;
    @NotNull private final String agent;
    @NotNull private final String apiKey;
    @NotNull private final String sdkVersion;
    @NotNull private final String sourceType;
    @NotNull private final String domain;
    @NotNull private final String userId;
    @NotNull private final Date created;
    /**
     * Nullable, unlike created; both Date references are stored exactly as passed, without
     * copying.
     */
    @Nullable private final Date updated;
    /**
     * All four ConsentStatus fields are required, and equality checks compare each one with its
     * own equals.
     */
    @NotNull private final ConsentStatus consentPurposes;
    @NotNull private final ConsentStatus liPurposes;
    @NotNull private final ConsentStatus consentVendors;
    @NotNull private final ConsentStatus liVendors;
    /**
     * The two TCF fields and the two nullable dates are the only optional values; tcfv is a boxed
     * Integer so that it can be null.
     */
    @Nullable private final String tcfcs;
    @Nullable private final Integer tcfv;

    public SyncParams(@NotNull SyncConfiguration config,
                      @Nullable Date lastSyncDate,
                      @NotNull String apiBaseURL,
                      @NotNull String agent,
                      @NotNull String apiKey,
                      @NotNull String sdkVersion,
                      @NotNull String sourceType,
                      @NotNull String domain,
                      @NotNull String userId,
                      @NotNull Date created,
                      @Nullable Date updated,
                      @NotNull ConsentStatus consentPurposes,
                      @NotNull ConsentStatus liPurposes,
                      @NotNull ConsentStatus consentVendors,
                      @NotNull ConsentStatus liVendors,
                      @Nullable String tcfcs,
                      @Nullable Integer tcfv) {
        // Each check throws before any field is assigned and names the offending parameter;
        // lastSyncDate, updated, tcfcs and tcfv are not checked and may be null.
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(apiBaseURL, "apiBaseURL");
        Intrinsics.checkNotNullParameter(agent, "agent");
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(sdkVersion, "sdkVersion");
        Intrinsics.checkNotNullParameter(sourceType, "sourceType");
        Intrinsics.checkNotNullParameter(domain, "domain");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(created, "created");
        Intrinsics.checkNotNullParameter(consentPurposes, "consentPurposes");
        Intrinsics.checkNotNullParameter(liPurposes, "liPurposes");
        Intrinsics.checkNotNullParameter(consentVendors, "consentVendors");
        Intrinsics.checkNotNullParameter(liVendors, "liVendors");
        this.config = config;
        this.lastSyncDate = lastSyncDate;
        this.apiBaseUrl = apiBaseURL;
        this.agent = agent;
        this.apiKey = apiKey;
        this.sdkVersion = sdkVersion;
        this.sourceType = sourceType;
        this.domain = domain;
        this.userId = userId;
        this.created = created;
        this.updated = updated;
        this.consentPurposes = consentPurposes;
        this.liPurposes = liPurposes;
        this.consentVendors = consentVendors;
        this.liVendors = liVendors;
        this.tcfcs = tcfcs;
        this.tcfv = tcfv;
    }

    @NotNull
    public final String getAgent() {
        return this.agent;
    }

    @NotNull
    public final String getApiBaseURL() {
        return this.apiBaseUrl;
    }

    @NotNull
    public final String getApiKey() {
        return this.apiKey;
    }

    @NotNull
    public final SyncConfiguration getConfig() {
        return this.config;
    }

    @NotNull
    public final ConsentStatus getConsentPurposes() {
        return this.consentPurposes;
    }

    @NotNull
    public final ConsentStatus getConsentVendors() {
        return this.consentVendors;
    }

    @NotNull
    public final Date getCreated() {
        return this.created;
    }

    @NotNull
    public final String getDomain() {
        return this.domain;
    }

    @Nullable
    public final Date getLastSyncDate() {
        return this.lastSyncDate;
    }

    @NotNull
    public final ConsentStatus getLiPurposes() {
        return this.liPurposes;
    }

    @NotNull
    public final ConsentStatus getLiVendors() {
        return this.liVendors;
    }

    @NotNull
    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    @NotNull
    public final String getSourceType() {
        return this.sourceType;
    }

    @Nullable
    public final String getTcfcs() {
        return this.tcfcs;
    }

    @Nullable
    public final Integer getTcfv() {
        return this.tcfv;
    }

    @Nullable
    public final Date getUpdated() {
        return this.updated;
    }

    @NotNull
    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false without reaching the field
        // comparisons.
        if (!(o instanceof SyncParams)) {
            return false;
        }

        SyncParams syncParams = (SyncParams) o;

        // Intrinsics.areEqual is null-safe: it returns true when both sides are null and otherwise
        // delegates to equals, so the nullable fields need no separate handling. Fields are
        // compared in declaration order, and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.config, syncParams.config)) return false;
        if (!Intrinsics.areEqual(this.lastSyncDate, syncParams.lastSyncDate)) return false;
        if (!Intrinsics.areEqual(this.apiBaseUrl, syncParams.apiBaseUrl)) return false;
        if (!Intrinsics.areEqual(this.agent, syncParams.agent)) return false;
        if (!Intrinsics.areEqual(this.apiKey, syncParams.apiKey)) return false;
        if (!Intrinsics.areEqual(this.sdkVersion, syncParams.sdkVersion)) return false;
        if (!Intrinsics.areEqual(this.sourceType, syncParams.sourceType)) return false;
        if (!Intrinsics.areEqual(this.domain, syncParams.domain)) return false;
        if (!Intrinsics.areEqual(this.userId, syncParams.userId)) return false;
        if (!Intrinsics.areEqual(this.created, syncParams.created)) return false;
        if (!Intrinsics.areEqual(this.updated, syncParams.updated)) return false;
        if (!Intrinsics.areEqual(this.consentPurposes, syncParams.consentPurposes)) return false;
        if (!Intrinsics.areEqual(this.liPurposes, syncParams.liPurposes)) return false;
        if (!Intrinsics.areEqual(this.consentVendors, syncParams.consentVendors)) return false;
        if (!Intrinsics.areEqual(this.liVendors, syncParams.liVendors)) return false;
        if (!Intrinsics.areEqual(this.tcfcs, syncParams.tcfcs)) return false;
        return Intrinsics.areEqual(this.tcfv, syncParams.tcfv);

    }

    @Override
    public int hashCode() {
        // 31-based polynomial over the same fields, in the same order, that equals compares, so
        // equal objects always get equal hashes. Nullable fields contribute 0 when null, and int
        // overflow simply wraps around. For example, if config hashes to 10 and lastSyncDate is
        // null, the first two steps give 31 * 10 + 0 = 310.
        int result = this.config.hashCode();
        result = 31 * result + (this.lastSyncDate != null ? this.lastSyncDate.hashCode() : 0);
        result = 31 * result + this.apiBaseUrl.hashCode();
        result = 31 * result + this.agent.hashCode();
        result = 31 * result + this.apiKey.hashCode();
        result = 31 * result + this.sdkVersion.hashCode();
        result = 31 * result + this.sourceType.hashCode();
        result = 31 * result + this.domain.hashCode();
        result = 31 * result + this.userId.hashCode();
        result = 31 * result + this.created.hashCode();
        result = 31 * result + (this.updated != null ? this.updated.hashCode() : 0);
        result = 31 * result + this.consentPurposes.hashCode();
        result = 31 * result + this.liPurposes.hashCode();
        result = 31 * result + this.consentVendors.hashCode();
        result = 31 * result + this.liVendors.hashCode();
        result = 31 * result + (this.tcfcs != null ? this.tcfcs.hashCode() : 0);
        result = 31 * result + (this.tcfv != null ? this.tcfv.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        // Lists every field and prints null ones as null; the apiBaseUrl field appears under the
        // label apiBaseURL, matching the constructor parameter and the getter.
        return "SyncParams(config=" + this.config + ", lastSyncDate=" + this.lastSyncDate +
                ", apiBaseURL=" + this.apiBaseUrl + ", agent=" + this.agent + ", apiKey=" + this.apiKey +
                ", sdkVersion=" + this.sdkVersion + ", sourceType=" + this.sourceType +
                ", domain=" + this.domain + ", userId=" + this.userId + ", created=" + this.created + ", updated=" +
                this.updated + ", consentPurposes=" + this.consentPurposes + ", liPurposes=" + this.liPurposes +
                ", consentVendors=" + this.consentVendors + ", liVendors=" + this.liVendors + ", tcfcs=" + this.tcfcs +
                ", tcfv=" + this.tcfv + ")";
    }
}
