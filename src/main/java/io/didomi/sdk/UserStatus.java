/*
 * Holds a user's consent state as eight maps keyed by id: enabled and disabled purposes and
 * vendors, both for consent and for legitimate interest. It also keeps creation, update and sync
 * dates and a TCF version. The update and sync dates and all eight maps can be replaced through
 * setters. The getters hand out the maps themselves, so callers share them. The four status
 * methods turn a pair of maps into a ConsentStatus built from their key lists.
 */
package io.didomi.sdk;

import io.didomi.sdk.model.ConsentStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user's consent token: the purposes and vendors enabled and disabled, for consent and for
 * legitimate interest, keyed by id; when it was given, last changed and last synced; the TCF
 * version it was given under.
 */
public class UserStatus {
    /**
     * created and tcfVersion are final; only the update and sync dates and the maps change after
     * construction.
     */
    private final Date created;
    private Date updated;
    private Date lastSyncDate;
    private Map<String, Purpose> enabledPurposes;
    private Map<String, Purpose> disabledPurposes;
    private Map<String, Purpose> enabledLegitimateInterestPurposes;
    private Map<String, Purpose> disabledLegitimateInterestPurposes;
    private Map<String, Vendor> enabledVendors;
    private Map<String, Vendor> disabledVendors;
    private Map<String, Vendor> enabledLegitimateInterestVendors;
    private Map<String, Vendor> disabledLegitimateInterestVendors;
    private final int tcfVersion;

    public UserStatus(Date created, Date updated, Date lastSyncDate,
                      Map<String, Purpose> enabledPurposes, Map<String, Purpose> disabledPurposes,
                      Map<String, Purpose> enabledLegitimateInterestPurposes, Map<String, Purpose> disabledLegitimateInterestPurposes,
                      Map<String, Vendor> enabledVendors, Map<String, Vendor> disabledVendors,
                      Map<String, Vendor> enabledLegitimateInterestVendors, Map<String, Vendor> disabledLegitimateInterestVendors,
                      int tcfVersion) {
        // Each argument is stored as given, with no copying and no null checks.
        this.created = created;
        this.updated = updated;
        this.lastSyncDate = lastSyncDate;
        this.enabledPurposes = enabledPurposes;
        this.disabledPurposes = disabledPurposes;
        this.enabledLegitimateInterestPurposes = enabledLegitimateInterestPurposes;
        this.disabledLegitimateInterestPurposes = disabledLegitimateInterestPurposes;
        this.enabledVendors = enabledVendors;
        this.disabledVendors = disabledVendors;
        this.enabledLegitimateInterestVendors = enabledLegitimateInterestVendors;
        this.disabledLegitimateInterestVendors = disabledLegitimateInterestVendors;
        this.tcfVersion = tcfVersion;
    }

    /**
     * Bit n of mask set gives the n-th argument its default: an empty map for the eight statuses
     * (bits 3 to 10, mask 2040 for all of them).
     */
    public UserStatus(Date created, Date updated, Date lastSyncDate,
                      Map enabledPurposes, Map disabledPurposes, Map enabledLegitimateInterestPurposes, Map disabledLegitimateInterestPurposes,
                      Map enabledVendors, Map disabledVendors, Map enabledLegitimateInterestVendors, Map disabledLegitimateInterestVendors,
                      int tcfVersion, int mask, DefaultConstructorMarker marker) {
        // The bit values are 8 for enabledPurposes, 16 for disabledPurposes, 32 and 64 for the
        // legitimate-interest purposes, 128 and 256 for the vendors, and 512 and 1024 for the
        // legitimate-interest vendors. The dates and tcfVersion are always passed through.
        // Example: mask 24 (8 + 16) gives fresh empty maps for both consent purpose maps and keeps
        // the other six map arguments. Each default is a new LinkedHashMap, so its keys iterate in
        // insertion order.
        this(created, updated, lastSyncDate,
                (mask & 8) != 0 ? new LinkedHashMap() : enabledPurposes, (mask & 16) != 0 ? new LinkedHashMap() : disabledPurposes,
                (mask & 32) != 0 ? new LinkedHashMap() : enabledLegitimateInterestPurposes, (mask & 64) != 0 ? new LinkedHashMap() : disabledLegitimateInterestPurposes,
                (mask & 128) != 0 ? new LinkedHashMap() : enabledVendors, (mask & 256) != 0 ? new LinkedHashMap() : disabledVendors,
                (mask & 512) != 0 ? new LinkedHashMap() : enabledLegitimateInterestVendors, (mask & 1024) != 0 ? new LinkedHashMap() : disabledLegitimateInterestVendors,
                tcfVersion);
    }

    public Date getCreated() {
        return created;
    }

    public Date getUpdated() {
        return updated;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }

    public Date getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(Date lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public int getTcfVersion() {
        return tcfVersion;
    }

    /**
     * Returns the live map, so changes made through it change this status.
     */
    public Map<String, Purpose> getEnabledPurposes() {
        return enabledPurposes;
    }

    /**
     * Replaces the map reference; getPurposesStatus reads whichever map is set when it is called.
     */
    public void setEnabledPurposes(Map<String, Purpose> enabledPurposes) {
        this.enabledPurposes = enabledPurposes;
    }

    public Map<String, Purpose> getDisabledPurposes() {
        return disabledPurposes;
    }

    public void setDisabledPurposes(Map<String, Purpose> disabledPurposes) {
        this.disabledPurposes = disabledPurposes;
    }

    public Map<String, Purpose> getEnabledLegitimateInterestPurposes() {
        return enabledLegitimateInterestPurposes;
    }

    public void setEnabledLegitimateInterestPurposes(Map<String, Purpose> enabledLegitimateInterestPurposes) {
        this.enabledLegitimateInterestPurposes = enabledLegitimateInterestPurposes;
    }

    public Map<String, Purpose> getDisabledLegitimateInterestPurposes() {
        return disabledLegitimateInterestPurposes;
    }

    public void setDisabledLegitimateInterestPurposes(Map<String, Purpose> disabledLegitimateInterestPurposes) {
        this.disabledLegitimateInterestPurposes = disabledLegitimateInterestPurposes;
    }

    public Map<String, Vendor> getEnabledVendors() {
        return enabledVendors;
    }

    public void setEnabledVendors(Map<String, Vendor> enabledVendors) {
        this.enabledVendors = enabledVendors;
    }

    public Map<String, Vendor> getDisabledVendors() {
        return disabledVendors;
    }

    public void setDisabledVendors(Map<String, Vendor> disabledVendors) {
        this.disabledVendors = disabledVendors;
    }

    public Map<String, Vendor> getEnabledLegitimateInterestVendors() {
        return enabledLegitimateInterestVendors;
    }

    public void setEnabledLegitimateInterestVendors(Map<String, Vendor> enabledLegitimateInterestVendors) {
        this.enabledLegitimateInterestVendors = enabledLegitimateInterestVendors;
    }

    public Map<String, Vendor> getDisabledLegitimateInterestVendors() {
        return disabledLegitimateInterestVendors;
    }

    public void setDisabledLegitimateInterestVendors(Map<String, Vendor> disabledLegitimateInterestVendors) {
        this.disabledLegitimateInterestVendors = disabledLegitimateInterestVendors;
    }

    /**
     * The ids of the purposes given and refused consent.
     */
    public ConsentStatus getPurposesStatus() {
        // Only the key sets are used, copied into new lists, so the returned ConsentStatus does
        // not change when the maps change later. Example: enabled keys {1, 3} and disabled keys
        // {2} give enabled ids [1, 3] and disabled ids [2], in the maps' own iteration order.
        return status(enabledPurposes, disabledPurposes);
    }

    public ConsentStatus getLegitimateInterestPurposesStatus() {
        return status(enabledLegitimateInterestPurposes, disabledLegitimateInterestPurposes);
    }

    public ConsentStatus getVendorsStatus() {
        return status(enabledVendors, disabledVendors);
    }

    public ConsentStatus getLegitimateInterestVendorsStatus() {
        return status(enabledLegitimateInterestVendors, disabledLegitimateInterestVendors);
    }

    private static ConsentStatus status(Map<String, ?> enabled, Map<String, ?> disabled) {
        // A null map throws NullPointerException here. The constructor with defaults avoids this
        // for any map whose bit is set by giving it an empty map.
        return new ConsentStatus(new ArrayList<>(enabled.keySet()), new ArrayList<>(disabled.keySet()));
    }
}
