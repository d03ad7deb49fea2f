/*
 * Turns the enabled and disabled ID lists of a consents response into sets, for four groups:
 * consent purposes, consent vendors, legitimate-interest purposes and legitimate-interest vendors.
 * Each of the eight static methods reads one ConsentStatus from the response and picks its enabled
 * or disabled collection. It then copies that collection with Kotlin's toSet, which drops
 * duplicates and keeps first-seen order. When the status or its collection is null, the result is
 * null rather than an empty set, so callers can tell a missing list from an empty one.
 */
package io.didomi.sdk.disclosure.util;

import io.didomi.sdk.model.ConsentStatus;
import io.didomi.sdk.sync.model.ResponseConsents;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Enabled and disabled ID sets of a consents response
 */
public final class DisclosureSets {

    /**
     * Example: an enabled list ["p1", "p2", "p1"] gives {p1, p2}. A response with no
     * consent-purpose status gives null. The response argument itself must be non-null, since it
     * is dereferenced before any check.
     */
    public static final Set<String> getEnabledConsentPurposes(ResponseConsents consents) {
        ConsentStatus status = consents.getConsentPurposes();
        if (status != null) {
            Collection<String> ids = status.getEnabled();
            if (ids != null) {
                // Copies the IDs into a new set, so later changes to the returned set do not reach
                // the response's collection.
                return CollectionsKt.toSet(ids);
            }
        }
        // Reached when either the status or its enabled list is absent.
        return null;
    }

    /**
     * Same lookup as the enabled variant, but it reads the disabled list of the consent-purpose
     * status.
     */
    public static final Set<String> getDisabledConsentPurposes(ResponseConsents consents) {
        ConsentStatus status = consents.getConsentPurposes();
        if (status != null) {
            Collection<String> ids = status.getDisabled();
            if (ids != null) {
                return CollectionsKt.toSet(ids);
            }
        }
        return null;
    }

    /**
     * Reads the vendor status instead of the purpose status. It returns null under the same two
     * conditions.
     */
    public static final Set<String> getEnabledConsentVendors(ResponseConsents consents) {
        ConsentStatus status = consents.getConsentVendors();
        if (status != null) {
            Collection<String> ids = status.getEnabled();
            if (ids != null) {
                return CollectionsKt.toSet(ids);
            }
        }
        return null;
    }

    public static final Set<String> getDisabledConsentVendors(ResponseConsents consents) {
        ConsentStatus status = consents.getConsentVendors();
        if (status != null) {
            Collection<String> ids = status.getDisabled();
            if (ids != null) {
                return CollectionsKt.toSet(ids);
            }
        }
        return null;
    }

    /**
     * Reads the legitimate-interest purpose status, which is separate from the consent-purpose
     * status.
     */
    public static final Set<String> getEnabledLegitimateInterestPurposes(ResponseConsents consents) {
        ConsentStatus status = consents.getLiPurposes();
        if (status != null) {
            Collection<String> ids = status.getEnabled();
            if (ids != null) {
                return CollectionsKt.toSet(ids);
            }
        }
        return null;
    }

    public static final Set<String> getDisabledLegitimateInterestPurposes(ResponseConsents consents) {
        ConsentStatus status = consents.getLiPurposes();
        if (status != null) {
            Collection<String> ids = status.getDisabled();
            if (ids != null) {
                return CollectionsKt.toSet(ids);
            }
        }
        return null;
    }

    public static final Set<String> getEnabledLegitimateInterestVendors(ResponseConsents consents) {
        ConsentStatus status = consents.getLiVendors();
        if (status != null) {
            Collection<String> ids = status.getEnabled();
            if (ids != null) {
                return CollectionsKt.toSet(ids);
            }
        }
        return null;
    }

    /**
     * Reads the disabled side of the legitimate-interest vendor status.
     */
    public static final Set<String> getDisabledLegitimateInterestVendors(ResponseConsents consents) {
        ConsentStatus status = consents.getLiVendors();
        if (status != null) {
            Collection<String> ids = status.getDisabled();
            if (ids != null) {
                return CollectionsKt.toSet(ids);
            }
        }
        return null;
    }

}
