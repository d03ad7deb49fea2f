package io.didomi.sdk.restriction;

import com.iabtcf.v2.RestrictionType;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import io.didomi.sdk.Logger;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.config.VendorList;
import io.didomi.sdk.text.VendorLookup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Parses and applies publisher restrictions
 */
public final class PublisherRestrictions {

    public static final Factory factory = new Factory();
    private final List<PublisherRestriction> restrictions;
    private final Set<Vendor> requiredVendors;
    private final Map<String, Purpose> availablePurposes;
    private final VendorList iabConfiguration;

    /**
     * Instantiate new publisher restrictions, from configuration values and available vendors list
     *
     * @param restrictionConfigs list of publisher restriction configs from remote config
     * @param requiredVendors    list of vendors available, as returned from the API
     * @param iabConfiguration   the IAB configuration, with the maxVendorId available
     */
    public PublisherRestrictions(
            List<? extends Configuration.AppConfiguration.Iab.Purposes.RestrictionConfig> restrictionConfigs,
            VendorList iabConfiguration,
            Map<String, ? extends Purpose> availablePurposes,
            Set<? extends Vendor> requiredVendors) {

        this.iabConfiguration = iabConfiguration;
        this.availablePurposes = (Map<String, Purpose>) availablePurposes;
        this.requiredVendors = (Set<Vendor>) requiredVendors;

        ArrayList<PublisherRestriction> usablePublisherRestrictions = new ArrayList<>();
        if (restrictionConfigs != null) {
            for (Configuration.AppConfiguration.Iab.Purposes.RestrictionConfig configPublisherRestriction : restrictionConfigs) {
                // Each config is validated on its own; an invalid one is logged and dropped
                // without discarding the others.
                PublisherRestriction restriction = factory.createRestriction(this.iabConfiguration.getMaxVendorId(), this.availablePurposes, this.requiredVendors, configPublisherRestriction);
                if (restriction != null) {
                    usablePublisherRestrictions.add(restriction);
                }
            }
        }
        // A null config list is handled apart from an empty one; otherwise only restrictions that
        // passed validation are kept, in config order.
        this.restrictions = restrictionConfigs == null ? CollectionsKt.emptyList() : usablePublisherRestrictions;
    }

    /**
     * Applies the available restrictions, updating the state of the specified vendors
     */
    public void applyRestrictions() {
        // Restrictions run in list order and each one edits the vendor's purpose lists, so a later
        // one sees the earlier effects. For example, if a NOT_ALLOWED on a purpose runs before a
        // REQUIRE_CONSENT on the same purpose, the second finds nothing to move.
        for (PublisherRestriction operation : restrictions) {
            final Set<String> restrictionVendors = operation.getVendorIds();
            if (restrictionVendors != null) {
                for (String vendorId : restrictionVendors) {
                    // Ids with no matching vendor in the required set are skipped rather than
                    // treated as an error.
                    Vendor vendor = VendorLookup.findVendorInSet(requiredVendors, vendorId);
                    if (vendor == null) {
                        continue;
                    }
                    factory.applyRestriction(vendor, operation);
                }
            }
        }
    }

    public List<PublisherRestriction> getRestrictions() {
        return restrictions;
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Instantiate a new publisher restriction, from configuration values and available vendors list
         *
         * @param maxVendorId                    the maxVendorId available
         * @param configPublisherRestriction remote config publisher restriction
         * @param availablePurposes          list of available purposes
         * @param requiredVendors            list of available vendors
         */
        private PublisherRestriction createRestriction(
                int maxVendorId,
                Map<String, ? extends Purpose> availablePurposes,
                Set<? extends Vendor> requiredVendors,
                Configuration.AppConfiguration.Iab.Purposes.RestrictionConfig configPublisherRestriction) {

            // Discard and log errors in the restriction
            String purposeId = configPublisherRestriction.getPurposeId();
            // Every check below logs and returns null, which makes the constructor drop this
            // config.
            if (purposeId == null) {
                Logger.error("No purpose id specified for publisher restriction " + configPublisherRestriction.getId(), null, 2, null);
                return null;
            }

            Purpose purpose = availablePurposes.get(purposeId);
            if (purpose == null) {
                Logger.error("Purpose id " + purposeId + " specified in publisher restrictions is not an existing purpose", null, 2, null);
                return null;
            }

            Integer purposeIabId = parseIabId(purpose);
            if (purposeIabId == null) {
                return null;
            }

            // The type is checked before the vendor information, so a bad type is reported even
            // when vendors are also missing.
            if (!isValidRestrictionType(purpose, configPublisherRestriction.getType())) {
                return null;
            }

            Configuration.AppConfiguration.Iab.Purposes.RestrictionConfig.VendorRestrictions restrictionVendors = configPublisherRestriction.getVendors();
            if (restrictionVendors == null) {
                Logger.error("No Vendor information for publisher restriction " + configPublisherRestriction.getId(), null, 2, null);
                return null;
            }

            final PublisherRestriction publisherRestriction = buildRestriction(
                    purposeId,
                    purposeIabId,
                    purpose.isSpecialFeature(),
                    configPublisherRestriction.getType());
            if (publisherRestriction == null) {
                return null;
            }

            // An 'allow' restriction inverts the vendor list: listed vendors are exempt and every
            // other vendor gets NOT_ALLOWED.
            final boolean applyPurposesToVendors = Intrinsics.areEqual(configPublisherRestriction.getType(), "allow");

            return applyVendors(
                    publisherRestriction,
                    requiredVendors,
                    maxVendorId,
                    configPublisherRestriction.getId(),
                    applyPurposesToVendors,
                    purpose,
                    restrictionVendors);
        }

        private boolean isValidRestrictionType(Purpose purpose, String restrictionType) {
            // Special features accept only 'disallow'. This runs before the general list check so
            // the log message names the specific rule.
            if (purpose.isSpecialFeature() && !Intrinsics.areEqual(restrictionType, "disallow")) {
                Logger.error("Invalid restriction type " + restrictionType + " for purpose " + purpose.getName() + " : Only 'disallow' type is valid for special features", null, 2, null);
                return false;
            }
            // The cookies purpose is recognised by its name, not by its id.
            if (Intrinsics.areEqual(purpose.getName(), "cookies") && !Intrinsics.areEqual(restrictionType, "allow") && !Intrinsics.areEqual(restrictionType, "disallow")) {
                Logger.error("Invalid restriction type " + restrictionType + " for purpose cookies : Only 'allow' and 'disallow' type are valid for Cookies purpose", null, 2, null);
                return false;
            }
            List<String> validTypes = CollectionsKt.listOf(new String[]{"allow", "disallow", "req-consent", "req-li"});
            if (!validTypes.contains(restrictionType)) {
                Logger.error("Invalid restriction type : " + restrictionType, null, 2, null);
                return false;
            }
            return true;
        }

        private PublisherRestriction buildRestriction(
                String purposeId,
                int purposeIabId,
                boolean isSpecialFeature,
                String restrictionType) {
            RestrictionType type = null;
            // 'allow' and 'disallow' both map to NOT_ALLOWED; which vendors they target is decided
            // later in applyVendors. Any other string leaves type null and yields no restriction.
            switch (restrictionType) {
                case "allow":
                case "disallow":
                    type = RestrictionType.NOT_ALLOWED;
                    break;
                case "req-consent":
                    type = RestrictionType.REQUIRE_CONSENT;
                    break;
                case "req-li":
                    type = RestrictionType.REQUIRE_LEGITIMATE_INTEREST;
                    break;
            }

            if (type == null) {
                return null;
            }

            return new PublisherRestriction(
                    purposeId,
                    purposeIabId,
                    isSpecialFeature,
                    type,
                    null,
                    null
            );
        }

        /**
         * Generates a list of vendors represented as integers
         *
         * @param maxVendorId                maximum id of vendor in the IAB vendor list
         * @param filteredOutVendorIds list of VendorIds as integers to remove from the list
         * @return set of vendors represented as integers
         */
        private Set<Integer> vendorIdsExcept(final int maxVendorId, final List<Integer> filteredOutVendorIds) {
            Collection<Integer> vendorIds = new ArrayList<>();
            // Listed ids are left out of the result; ids that failed to parse never reach this
            // list, so they are not excluded.
            for (Integer vendorId : new IntRange(1, maxVendorId)) {
                if (!filteredOutVendorIds.contains(vendorId)) {
                    vendorIds.add(vendorId);
                }
            }
            return CollectionsKt.toSet(vendorIds);
        }

        /**
         * Updates the purposes of a vendor according to a restriction
         *
         * @param publisherRestriction To apply to the vendor
         */
        public void applyRestriction(Vendor vendor, final PublisherRestriction publisherRestriction) {

            final RestrictionType type = publisherRestriction.getRestrictionType();
            // Only these three types change the vendor; any other type leaves it untouched.
            switch (type) {
                case NOT_ALLOWED:
                    // The purpose is forbidden by the publisher, remove it from the vendor
                    if (publisherRestriction.isSpecialFeature()) {
                        // Special features are keyed by their IAB id, while purposes are keyed by
                        // the internal purpose id.
                        removeSpecialFeature(vendor, String.valueOf(publisherRestriction.getPurposeIabId()));
                    } else {
                        removePurposeFromVendor(vendor, publisherRestriction.getPurposeId());
                    }
                    break;
                case REQUIRE_CONSENT:
                    // If the purpose is 'flexible' for the vendor, require consent instead of legitimate interest
                    applyRequireConsent(vendor, publisherRestriction.getPurposeId());
                    break;
                case REQUIRE_LEGITIMATE_INTEREST:
                    // If the purpose is 'flexible' for the vendor, require legitimate interest instead of consent
                    applyRequireLegitimateInterest(vendor, publisherRestriction.getPurposeId());
                    break;
            }
        }

        /**
         * Whether the restriction applies to the vendor
         */
        public boolean isRestrictionSatisfied(Vendor vendor, final PublisherRestriction publisherRestriction) {
            final String purposeId = publisherRestriction.getPurposeId();
            final RestrictionType type = publisherRestriction.getRestrictionType();

            switch (type) {
                case NOT_ALLOWED:
                    // Special features are accepted only with vendors type 'all', and that path
                    // fills the ids without calling this check.
                    if (publisherRestriction.isSpecialFeature()) {
                        return false;
                    }
                    // The purpose is forbidden by the publisher, applies if the vendor uses the purpose
                    return vendor.getPurposeIds().contains(purposeId) || vendor.getLegIntPurposeIds().contains(purposeId);
                case REQUIRE_CONSENT:
                    // For vendors using legitimate interest, if their purposes are 'flexible', require consent
                    return vendor.getLegIntPurposeIds().contains(purposeId) && vendor.getFlexiblePurposeIds().contains(purposeId);
                case REQUIRE_LEGITIMATE_INTEREST:
                    // For vendors using consent, if their purposes are 'flexible', require legitimate interest
                    return vendor.getPurposeIds().contains(purposeId) && vendor.getFlexiblePurposeIds().contains(purposeId);
            }
            return false;
        }

        /**
         * Fills the restriction with the valid vendor ids from the specified list, and with the numerical ids
         * of the vendors it applies to
         *
         * @param vendorIds Ids of the vendors specified in the restriction
         */
        private void applyVendorList(PublisherRestriction restriction, final Set<? extends Vendor> availableVendors, final Set<String> vendorIds) {

            // Fill initial values
            Set<String> validRestrictionVendorsIds = new LinkedHashSet<>();
            Set<Integer> tcStringVendorIds = new LinkedHashSet<>();

            for (String vendorId : vendorIds) {
                final Vendor vendor = VendorLookup.findVendorInSet(availableVendors, vendorId);
                // A listed id is kept only if it resolves to an IAB vendor among the available
                // ones.
                if (vendor == null || !isValidVendor(vendor, vendorId)) {
                    continue;
                }
                // Valid ids are recorded even when the restriction would not change the vendor;
                // only affected vendors go into the TC string ids.
                validRestrictionVendorsIds.add(vendorId);
                if (!isRestrictionSatisfied(vendor, restriction)) {
                    continue;
                }
                // Save the result to the TC string if it matches the criteria
                try {
                    // A non-numeric id stays in vendorIds but is left out of the TC string ids.
                    final int idInt = Integer.parseInt(vendorId);
                    tcStringVendorIds.add(idInt);
                } catch (NumberFormatException e) {
                    Logger.error("Vendor ids for publisher restrictions should be numerical values. Invalid value : " + vendorId, null, 2, null);
                }
            }

            // Both sets are replaced even when empty; an empty vendorIds later makes applyVendors
            // reject the restriction.
            restriction.setVendorIds(validRestrictionVendorsIds);
            restriction.setTcStringVendorIds(tcStringVendorIds);
        }

        private Integer parseIabId(Purpose purpose) {
            String iabId = purpose.getIabId();
            if (iabId == null) {
                Logger.error("Purpose " + purpose.getName() + " specified in publisher restrictions is not a TCF purpose", null, 2, null);
                return null;
            }
            try {
                return Integer.parseInt(iabId);
            } catch (NumberFormatException e) {
                Logger.error("Error : Purpose iabId " + iabId + " is not an integer", null, 2, null);
                return null;
            }
        }

        /**
         * Creates a Set from the IAB T(C)F vendor id range
         *
         * @param maxVendorId maximum id of vendor in the IAB vendor list
         * @return set of all vendor ids from 1 to maxVendorId
         */
        private Set<Integer> vendorIdRange(int maxVendorId) {
            return CollectionsKt.toSet(new IntRange(1, maxVendorId));
        }

        private Set<String> collectVendorIds(Set<? extends Vendor> vendors, Set<String> filteredOutIds) {
            List<String> vendorIds = new ArrayList<>();
            for (Vendor vendor : vendors) {
                // Save the IAB id of the vendor if it is present, else save their own id
                final String vendorId = vendor.getIabId() != null ? vendor.getIabId() : vendor.getId();
                // Remove the vendor from the accepted set if it is in the filteredoutIds
                if (filteredOutIds != null && filteredOutIds.contains(vendorId)) {
                    continue;
                }
                if (vendorId != null) {
                    vendorIds.add(vendorId);
                }
            }
            return CollectionsKt.toSet(vendorIds);
        }

        private Set<String> collectVendorIds(Set<? extends Vendor> vendors) {
            return collectVendorIds(vendors, null);
        }

        private PublisherRestriction applyVendors(
                PublisherRestriction publisherRestriction,
                Set<? extends Vendor> availableVendors,
                int maxVendorId,
                String id,
                boolean applyPurposesToVendors,
                Purpose purpose,
                Configuration.AppConfiguration.Iab.Purposes.RestrictionConfig.VendorRestrictions vendorRestrictions) {
            // Returns null on missing vendor information so the caller drops the restriction.
            if (vendorRestrictions == null) {
                Logger.error("No Vendor information for publisher restriction " + id, null, 2, null);
                return null;
            }
            final String vendorsType = vendorRestrictions.getType();
            // 'allow' with 'all' would exempt every vendor and leave nothing restricted, so it is
            // dropped with a warning.
            if (applyPurposesToVendors && Intrinsics.areEqual(vendorsType, "all")) {
                Logger.warning("Ignored restriction of type 'allow' with vendors type 'all' for purpose " + purpose.getName(), null, 2, null);
                return null;
            }
            // Special features can only be restricted for all vendors
            if (purpose.isSpecialFeature() && !Intrinsics.areEqual(vendorsType, "all")) {
                Logger.error("Invalid restriction vendors type " + vendorsType + " for purpose " + purpose.getName()
                        + " : Only vendor restriction 'all' is valid for special features", null, 2, null);
                return null;
            }
            if (Intrinsics.areEqual(vendorsType, "all")) {
                // Apply the changes to all vendors, save all IAB vendor ids
                publisherRestriction.setVendorIds(collectVendorIds(availableVendors));
                // Save the available full set of vendor ids
                final Set<Integer> restrictionVendorIntegerIds = vendorIdRange(maxVendorId);
                publisherRestriction.setTcStringVendorIds(restrictionVendorIntegerIds);
            } else {
                if (!Intrinsics.areEqual(vendorsType, "list")) {
                    Logger.error("Invalid restriction vendors type : " + vendorRestrictions.getType(), null, 2, null);
                    return null;
                }
                if (applyPurposesToVendors) {
                    // Vendors not listed in an 'allow' restriction are the ones restricted
                    publisherRestriction.setVendorIds(collectVendorIds(availableVendors, vendorRestrictions.getIds()));
                    // Parse the listed vendor ids, which are excluded from the TC string ids
                    final List<Integer> excludedVendorIds = new ArrayList<>();
                    // A listed id that is not numeric is logged and not excluded from the TC
                    // string ids, although it is still filtered out of vendorIds by string match.
                    for (String vendorId : vendorRestrictions.getIds()) {
                        try {
                            excludedVendorIds.add(Integer.parseInt(vendorId));
                        } catch (NumberFormatException e) {
                            Logger.error("Invalid vendor id " + vendorId + " in publisher restriction for purpose " + purpose.getName(), null, 2, null);
                        }
                    }
                    publisherRestriction.setTcStringVendorIds(vendorIdsExcept(maxVendorId, excludedVendorIds));
                } else {
                    // Restrict only the specified vendors
                    applyVendorList(
                            publisherRestriction,
                            availableVendors,
                            vendorRestrictions.getIds());
                }
            }
            final Collection<String> vendorIds = publisherRestriction.getVendorIds();
            // Final gate: a restriction that matches no known vendor is dropped.
            if (vendorIds == null || vendorIds.isEmpty()) {
                Logger.error("No valid vendor information for publisher restriction " + id, null, 2, null);
                return null;
            }
            return publisherRestriction;
        }

        private boolean isValidVendor(final Vendor vendor, final String vendorId) {
            if (vendor == null || !vendor.isIabVendor()) {
                Logger.error("Vendor " + vendorId + " specified in publisher restrictions is not a valid IAB vendor.", null, 2, null);
                return false;
            }
            return true;
        }

        // Copy of the ids without the specified one
        private List<String> withoutId(final Iterable<String> ids, final String removedId) {
            List<String> result = new ArrayList<>();
            for (String id : ids) {
                // Removes every occurrence of the id and keeps the order of the rest.
                if (!Intrinsics.areEqual(id, removedId)) {
                    result.add(id);
                }
            }
            return result;
        }

        private void removePurposeFromVendor(final Vendor vendor, final String purposeId) {
            if (vendor.getPurposeIds().contains(purposeId)) {
                // A new list is assigned instead of mutating the vendor's current list.
                vendor.setPurposeIds(withoutId(vendor.getPurposeIds(), purposeId));
            }
            if (vendor.getLegIntPurposeIds().contains(purposeId)) {
                vendor.setLegIntPurposeIds(withoutId(vendor.getLegIntPurposeIds(), purposeId));
            }
        }

        private void applyRequireConsent(final Vendor vendor, final String purposeId) {
            if (vendor.getLegIntPurposeIds().contains(purposeId)) {
                vendor.setLegIntPurposeIds(withoutId(vendor.getLegIntPurposeIds(), purposeId));
                // A flexible purpose moves from legitimate interest to consent and is placed
                // first; a non-flexible one is only removed from legitimate interest. Example:
                // leg-int [1,2], consent [3], flexible [2]; REQUIRE_CONSENT on 2 gives leg-int
                // [1], consent [2,3].
                if (vendor.getFlexiblePurposeIds().contains(purposeId) && !vendor.getPurposeIds().contains(purposeId)) {
                    List<String> purposeIds = CollectionsKt.mutableListOf(new String[]{purposeId});
                    purposeIds.addAll(vendor.getPurposeIds());
                    vendor.setPurposeIds(purposeIds);
                }
            }
        }

        private void applyRequireLegitimateInterest(final Vendor vendor, final String purposeId) {
            if (vendor.getPurposeIds().contains(purposeId)) {
                vendor.setPurposeIds(withoutId(vendor.getPurposeIds(), purposeId));
                // Mirror of applyRequireConsent: a flexible purpose moves from consent to
                // legitimate interest, placed first; a non-flexible one is only removed from
                // consent.
                if (vendor.getFlexiblePurposeIds().contains(purposeId) && !vendor.getLegIntPurposeIds().contains(purposeId)) {
                    List<String> legIntPurposeIds = CollectionsKt.mutableListOf(new String[]{purposeId});
                    legIntPurposeIds.addAll(vendor.getLegIntPurposeIds());
                    vendor.setLegIntPurposeIds(legIntPurposeIds);
                }
            }
        }

        private void removeSpecialFeature(final Vendor vendor, final String specialFeatureId) {
            // The id is the special feature's IAB id as a string, matching what applyRestriction
            // passes in.
            vendor.setSpecialFeatureIds(withoutId(vendor.getSpecialFeatureIds(), specialFeatureId));
        }
    }
}
