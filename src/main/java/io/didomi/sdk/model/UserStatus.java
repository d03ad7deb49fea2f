/*
 * Describes a user's stored consent state as immutable values that Gson can read and write.
 * UserStatus carries purposes, vendors, a user id, created and updated strings, a consent string
 * and additional consent. Purposes and Vendors group their ids mostly as Ids pairs of disabled and
 * enabled sets. Each class has a constructor that rejects null arguments and one that takes a bit
 * mask, where each set bit swaps the matching argument for an empty string, empty set or empty
 * nested object before delegating. equals, hashCode and toString cover every field of each class.
 */
package io.didomi.sdk.model;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class UserStatus {
    /**
     * Gson maps the snake_case JSON keys onto these fields; fields without an annotation use their
     * own names as keys.
     */
    @com.google.gson.annotations.SerializedName("addtl_consent")
    private final String additionalConsent;
    @com.google.gson.annotations.SerializedName("consent_string")
    private final String consentString;
    private final String created;
    private final Purposes purposes;
    @com.google.gson.annotations.SerializedName("user_id")
    private final String userId;
    private final String updated;
    private final Vendors vendors;

    public UserStatus() {
        // Mask 127 sets all seven bits, so every field takes its default: empty Purposes and
        // Vendors and empty strings. Gson uses a no-argument constructor when one exists, so keys
        // absent from the JSON keep these defaults.
        this(null, null, null, null, null, null, null, 127, null);
    }

    /**
     * Every argument must be non-null; a null argument makes its named check throw before any
     * field is set.
     */
    public UserStatus(Purposes purposes, Vendors vendors, String userId, String created, String updated, String consentString, String additionalConsent) {
        Intrinsics.checkNotNullParameter(purposes, "purposes");
        Intrinsics.checkNotNullParameter(vendors, "vendors");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(created, "created");
        Intrinsics.checkNotNullParameter(updated, "updated");
        Intrinsics.checkNotNullParameter(consentString, "consentString");
        Intrinsics.checkNotNullParameter(additionalConsent, "additionalConsent");
        this.purposes = purposes;
        this.vendors = vendors;
        this.userId = userId;
        this.created = created;
        this.updated = updated;
        this.consentString = consentString;
        this.additionalConsent = additionalConsent;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public UserStatus(Purposes purposes, Vendors vendors, String userId, String created, String updated, String consentString, String additionalConsent, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 sets bits 4 and 8, so userId and created become empty strings while the
        // other five arguments pass through unchanged. Values passed for set bits are ignored.
        this((mask & 1) != 0 ? new Purposes(null, null, null, null, 15, null) : purposes, (mask & 2) != 0 ? new Vendors(null, null, null, null, null, 31, null) : vendors, (mask & 4) != 0 ? "" : userId, (mask & 8) != 0 ? "" : created, (mask & 16) != 0 ? "" : updated, (mask & 32) != 0 ? "" : consentString, (mask & 64) != 0 ? "" : additionalConsent);
    }

    public final Vendors getVendors() {
        return this.vendors;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserStatus)) {
            return false;
        }
        UserStatus userStatus = (UserStatus) obj;
        // Fields are compared in constructor parameter order, and the first mismatch returns
        // false. Intrinsics.areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.purposes, userStatus.purposes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vendors, userStatus.vendors)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, userStatus.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.created, userStatus.created)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updated, userStatus.updated)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.consentString, userStatus.consentString)) {
            return false;
        }
        return Intrinsics.areEqual(this.additionalConsent, userStatus.additionalConsent);
    }

    @Override
    public int hashCode() {
        // Combines the seven field hashes with the usual multiply-by-31 scheme, in the same order
        // as equals, and int overflow simply wraps. It calls hashCode on each field directly and
        // relies on the non-null fields that the constructors guarantee.
        return (((((((((((this.purposes.hashCode() * 31) + this.vendors.hashCode()) * 31) + this.userId.hashCode()) * 31) + this.created.hashCode()) * 31) + this.updated.hashCode()) * 31) + this.consentString.hashCode()) * 31) + this.additionalConsent.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field, including the user id and the consent string.
        return "UserStatus(purposes=" + this.purposes + ", vendors=" + this.vendors + ", userId=" + this.userId + ", created=" + this.created + ", updated=" + this.updated + ", consentString=" + this.consentString + ", additionalConsent=" + this.additionalConsent + ')';
    }

    /**
     * Holds a pair of id sets, one disabled and one enabled. Nothing here checks that the two sets
     * are disjoint, and the sets are stored as given.
     */
    public static final class Ids {
        private final Set<String> disabled;
        private final Set<String> enabled;

        public Ids() {
            // Mask 3 sets both bits, so both sets take the SetsKt.emptySet() default.
            this(null, null, 3, null);
        }

        /**
         * Both sets must be non-null; empty sets are allowed.
         */
        public Ids(Set<String> disabled, Set<String> enabled) {
            Intrinsics.checkNotNullParameter(disabled, "disabled");
            Intrinsics.checkNotNullParameter(enabled, "enabled");
            this.disabled = disabled;
            this.enabled = enabled;
        }

        public Ids(Set disabled, Set enabled, int mask, DefaultConstructorMarker marker) {
            // Bit 1 defaults disabled, bit 2 defaults enabled; the default set is shared from
            // SetsKt.emptySet() rather than freshly allocated, so callers should not mutate it.
            this((mask & 1) != 0 ? SetsKt.emptySet() : disabled, (mask & 2) != 0 ? SetsKt.emptySet() : enabled);
        }

        public final Set<String> getDisabled() {
            return this.disabled;
        }

        public final Set<String> getEnabled() {
            return this.enabled;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Ids)) {
                return false;
            }
            Ids ids = (Ids) obj;
            if (!Intrinsics.areEqual(this.disabled, ids.disabled)) {
                return false;
            }
            // Set equality compares contents, so two Ids built from different set instances
            // holding the same ids are equal.
            return Intrinsics.areEqual(this.enabled, ids.enabled);
        }

        @Override
        public int hashCode() {
            // Matches equals: the disabled hash times 31, plus the enabled hash.
            return (this.disabled.hashCode() * 31) + this.enabled.hashCode();
        }

        @Override
        public String toString() {
            return "Ids(disabled=" + this.disabled + ", enabled=" + this.enabled + ')';
        }
    }

    /**
     * Groups purpose ids by basis. Global, consent and legitimate interest are each an Ids pair,
     * and essential ids are a plain set with no enabled or disabled split.
     */
    public static final class Purposes {
        private final Ids consent;
        private final Set<String> essential;
        private final Ids global;
        @com.google.gson.annotations.SerializedName("legitimate_interest")
        private final Ids legitimateInterest;

        public Purposes() {
            // Mask 15 sets all four bits, so every Ids and the essential set start empty.
            this(null, null, null, null, 15, null);
        }

        /**
         * All four arguments must be non-null.
         */
        public Purposes(Ids global, Ids consent, Ids legitimateInterest, Set<String> essential) {
            Intrinsics.checkNotNullParameter(global, "global");
            Intrinsics.checkNotNullParameter(consent, "consent");
            Intrinsics.checkNotNullParameter(legitimateInterest, "legitimateInterest");
            Intrinsics.checkNotNullParameter(essential, "essential");
            this.global = global;
            this.consent = consent;
            this.legitimateInterest = legitimateInterest;
            this.essential = essential;
        }

        public Purposes(Ids global, Ids consent, Ids legitimateInterest, Set essential, int mask, DefaultConstructorMarker marker) {
            // Each defaulted Ids is built with an explicit SetsKt.emptySet() for disabled and mask 2, so only
            // enabled falls back inside Ids; both end up as SetsKt.emptySet().
            this((mask & 1) != 0 ? new Ids(SetsKt.emptySet(), null, 2, null) : global, (mask & 2) != 0 ? new Ids(SetsKt.emptySet(), null, 2, null) : consent, (mask & 4) != 0 ? new Ids(SetsKt.emptySet(), null, 2, null) : legitimateInterest, (mask & 8) != 0 ? SetsKt.emptySet() : essential);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Purposes)) {
                return false;
            }
            Purposes purposes = (Purposes) obj;
            if (!Intrinsics.areEqual(this.global, purposes.global)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.consent, purposes.consent)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.legitimateInterest, purposes.legitimateInterest)) {
                return false;
            }
            // Compared in the order global, consent, legitimate interest, essential; hashCode
            // combines them in the same order.
            return Intrinsics.areEqual(this.essential, purposes.essential);
        }

        @Override
        public int hashCode() {
            return (((((this.global.hashCode() * 31) + this.consent.hashCode()) * 31) + this.legitimateInterest.hashCode()) * 31) + this.essential.hashCode();
        }

        @Override
        public String toString() {
            return "Purposes(global=" + this.global + ", consent=" + this.consent + ", legitimateInterest=" + this.legitimateInterest + ", essential=" + this.essential + ')';
        }
    }

    /**
     * Groups vendor ids into five Ids pairs: global, global consent, global legitimate interest,
     * consent and legitimate interest. Three of them read snake_case JSON keys.
     */
    public static final class Vendors {
        private final Ids consent;
        private final Ids global;
        @com.google.gson.annotations.SerializedName("global_consent")
        private final Ids globalConsent;
        @com.google.gson.annotations.SerializedName("global_li")
        private final Ids globalLegitimateInterest;
        @com.google.gson.annotations.SerializedName("legitimate_interest")
        private final Ids legitimateInterest;

        public Vendors() {
            // Mask 31 sets all five bits, so each of the five Ids starts with two empty sets.
            this(null, null, null, null, null, 31, null);
        }

        public Vendors(Ids global, Ids globalConsent, Ids globalLegitimateInterest, Ids consent, Ids legitimateInterest) {
            Intrinsics.checkNotNullParameter(global, "global");
            Intrinsics.checkNotNullParameter(globalConsent, "globalConsent");
            Intrinsics.checkNotNullParameter(globalLegitimateInterest, "globalLegitimateInterest");
            Intrinsics.checkNotNullParameter(consent, "consent");
            Intrinsics.checkNotNullParameter(legitimateInterest, "legitimateInterest");
            this.global = global;
            this.globalConsent = globalConsent;
            this.globalLegitimateInterest = globalLegitimateInterest;
            this.consent = consent;
            this.legitimateInterest = legitimateInterest;
        }

        public Vendors(Ids global, Ids globalConsent, Ids globalLegitimateInterest, Ids consent, Ids legitimateInterest, int mask, DefaultConstructorMarker marker) {
            // Follows the Purposes pattern: a set bit builds a fresh Ids whose disabled set is
            // passed as empty and whose enabled set falls back to empty through Ids mask 2. For
            // example, mask 9 defaults only global and consent.
            this((mask & 1) != 0 ? new Ids(SetsKt.emptySet(), null, 2, null) : global, (mask & 2) != 0 ? new Ids(SetsKt.emptySet(), null, 2, null) : globalConsent, (mask & 4) != 0 ? new Ids(SetsKt.emptySet(), null, 2, null) : globalLegitimateInterest, (mask & 8) != 0 ? new Ids(SetsKt.emptySet(), null, 2, null) : consent, (mask & 16) != 0 ? new Ids(SetsKt.emptySet(), null, 2, null) : legitimateInterest);
        }

        public final Ids getGlobal() {
            return this.global;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Vendors)) {
                return false;
            }
            Vendors vendors = (Vendors) obj;
            if (!Intrinsics.areEqual(this.global, vendors.global)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.globalConsent, vendors.globalConsent)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.globalLegitimateInterest, vendors.globalLegitimateInterest)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.consent, vendors.consent)) {
                return false;
            }
            return Intrinsics.areEqual(this.legitimateInterest, vendors.legitimateInterest);
        }

        @Override
        public int hashCode() {
            // Five fields give four multiply-by-31 steps, in the same order as equals.
            return (((((((this.global.hashCode() * 31) + this.globalConsent.hashCode()) * 31) + this.globalLegitimateInterest.hashCode()) * 31) + this.consent.hashCode()) * 31) + this.legitimateInterest.hashCode();
        }

        @Override
        public String toString() {
            return "Vendors(global=" + this.global + ", globalConsent=" + this.globalConsent + ", globalLegitimateInterest=" + this.globalLegitimateInterest + ", consent=" + this.consent + ", legitimateInterest=" + this.legitimateInterest + ')';
        }
    }
}
