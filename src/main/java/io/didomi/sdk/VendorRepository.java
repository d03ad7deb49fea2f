package io.didomi.sdk;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.config.VendorList;
import io.didomi.sdk.model.ConsentItem;
import io.didomi.sdk.restriction.PublisherRestriction;
import io.didomi.sdk.restriction.PublisherRestrictions;
import io.didomi.sdk.text.VendorLookup;
import io.didomi.sdk.translations.TranslationManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The vendors and purposes of the loaded configuration: the vendors of the IAB vendor list (when
 * IAB TCF is enabled) and of the master configuration, their purposes given by the master
 * configuration's purpose ids, with the configuration's publisher restrictions applied. Built on
 * first use.
 */
public class VendorRepository {
    private final ConfigLoader configurationRepository;
    private final TranslationManager languagesHelper;
    /**
     * Null until the first getVendors builds it.
     */
    private Set<Vendor> vendors;
    private List<PublisherRestriction> publisherRestrictions;

    public VendorRepository(ConfigLoader configurationRepository, TranslationManager languagesHelper) {
        this.configurationRepository = configurationRepository;
        this.languagesHelper = languagesHelper;
    }

    public Set<Vendor> getVendors() {
        if (vendors == null) {
            loadVendors();
        }
        return vendors;
    }

    public List<PublisherRestriction> getPublisherRestrictions() {
        // Called for its side effect: it builds the restrictions along with the vendors.
        getVendors();
        return publisherRestrictions;
    }

    private void loadVendors() {
        Map<String, Purpose> purposes = new LinkedHashMap<>();
        // If two purposes share an IAB id, the later one wins.
        Map<String, String> purposeIdsByIabId = new LinkedHashMap<>();
        for (Purpose purpose : configurationRepository.getMasterConfig().getPurposes()) {
            purposes.put(purpose.getId(), purpose);
            if (purpose.getIabId() != null) {
                purposeIdsByIabId.put(purpose.getIabId(), purpose.getId());
            }
        }
        Set<Vendor> result = new LinkedHashSet<>();
        VendorList vendorList = configurationRepository.getIabConfig();
        Configuration.AppConfiguration.Iab iab = configurationRepository.getRemoteConfig().getApp().getVendors().getIab();
        // With IAB disabled, the IAB list's vendors are left out, but the list is still handed to
        // the restrictions.
        if (iab.isEnabled()) {
            // The IAB list names its vendors' purposes by IAB purpose number
            for (Vendor vendor : vendorList.getVendors().values()) {
                // The IAB list's own Vendor objects are rewritten in place. This happens once,
                // since vendors is cached afterwards. Special purpose and feature ids are not
                // mapped; they stay IAB keys, looked up in the IAB list's maps.
                vendor.setPurposeIds(toPurposeIds(vendor.getPurposeIds(), purposeIdsByIabId));
                vendor.setLegIntPurposeIds(toPurposeIds(vendor.getLegIntPurposeIds(), purposeIdsByIabId));
                vendor.setFlexiblePurposeIds(toPurposeIds(vendor.getFlexiblePurposeIds(), purposeIdsByIabId));
                result.add(vendor);
            }
        }
        // Vendor keeps Object's equals, so the set only drops the very same object twice. A master
        // vendor that is a separate object from an IAB one is added too.
        result.addAll(configurationRepository.getMasterConfig().getVendors());
        // Restrictions are applied only once all vendors are gathered.
        PublisherRestrictions restrictions = new PublisherRestrictions(iab.getRestrictions(), vendorList, purposes, result);
        restrictions.applyRestrictions();
        publisherRestrictions = restrictions.getRestrictions();
        // Assigned last: if anything above throws, vendors stays null and the next call builds
        // again.
        vendors = result;
    }

    /**
     * An id with no matching IAB purpose, such as a purpose id already, stays as it is.
     */
    private static List<String> toPurposeIds(List<String> ids, Map<String, String> purposeIdsByIabId) {
        // Keeps the input order and length. For example, with "1" mapped to "cookies", ["1", "x"]
        // becomes ["cookies", "x"].
        List<String> result = new ArrayList<>();
        for (String id : ids) {
            result.add(purposeIdsByIabId.containsKey(id) ? purposeIdsByIabId.get(id) : id);
        }
        return result;
    }

    public Vendor findVendor(String id) {
        return VendorLookup.findVendorInSet(getVendors(), id);
    }

    /**
     * Null when no purpose has the id.
     */
    public Purpose findPurpose(String id) {
        for (Purpose purpose : configurationRepository.getMasterConfig().getPurposes()) {
            if (purpose.getId().equals(id)) {
                return purpose;
            }
        }
        return null;
    }

    /**
     * The purposes the vendors use, on consent or on legitimate interest, in the master
     * configuration's order.
     */
    public Set<Purpose> getRequiredPurposes() {
        // Ids missing from the master configuration are dropped by purposesOf.
        Set<String> ids = new LinkedHashSet<>();
        for (Vendor vendor : getVendors()) {
            ids.addAll(vendor.getPurposeIds());
            ids.addAll(vendor.getLegIntPurposeIds());
        }
        return purposesOf(ids);
    }

    /**
     * The purposes some vendor uses on legitimate interest.
     */
    public Set<Purpose> getLegitimateInterestPurposes() {
        Set<String> ids = new LinkedHashSet<>();
        for (Vendor vendor : getVendors()) {
            ids.addAll(vendor.getLegIntPurposeIds());
        }
        return purposesOf(ids);
    }

    /**
     * The purposes the vendor uses, on consent or on legitimate interest.
     */
    public Set<ConsentItem> getConsentItems(Vendor vendor) {
        Set<String> ids = new LinkedHashSet<>(vendor.getPurposeIds());
        ids.addAll(vendor.getLegIntPurposeIds());
        // Copied because a Set<Purpose> is not a Set<ConsentItem> in Java generics.
        return new LinkedHashSet<>(purposesOf(ids));
    }

    /**
     * The features of the IAB vendor list the vendor declares.
     */
    public Set<ConsentItem> getFeatures(Vendor vendor) {
        return itemsOf(vendor.getFeatureIds(), configurationRepository.getIabConfig().getFeatures());
    }

    /**
     * What the vendor does that the user cannot refuse: the special purposes it declares.
     */
    public Set<ConsentItem> getRequiredPurposes(Vendor vendor) {
        return itemsOf(vendor.getSpecialPurposeIds(), configurationRepository.getIabConfig().getSpecialPurposes());
    }

    /**
     * Ids with no entry are skipped. The order of ids is kept, and a repeated id appears once.
     */
    private static Set<ConsentItem> itemsOf(List<String> ids, Map<String, ? extends ConsentItem> items) {
        Set<ConsentItem> result = new LinkedHashSet<>();
        for (String id : ids) {
            if (items.containsKey(id)) {
                result.add(items.get(id));
            }
        }
        return result;
    }

    /**
     * The purpose of a device storage disclosure, named by its IAB purpose number.
     */
    public Purpose getDeviceStoragePurpose(String iabId) {
        // iabId must not be null. Purposes without an IAB id never match.
        for (Purpose purpose : configurationRepository.getMasterConfig().getPurposes()) {
            if (iabId.equals(purpose.getIabId())) {
                return purpose;
            }
        }
        return null;
    }

    /**
     * The purposes of the ids, in the master configuration's order.
     */
    public Set<Purpose> getDidomiPurposes(Set<String> ids) {
        return purposesOf(ids);
    }

    private Set<Purpose> purposesOf(Set<String> ids) {
        Set<Purpose> result = new LinkedHashSet<>();
        for (Purpose purpose : configurationRepository.getMasterConfig().getPurposes()) {
            if (ids.contains(purpose.getId())) {
                result.add(purpose);
            }
        }
        return result;
    }

    /**
     * The vendors with a purpose on legitimate interest.
     */
    public Set<Vendor> getLegitimateInterestVendors() {
        Set<Vendor> result = new LinkedHashSet<>();
        for (Vendor vendor : getVendors()) {
            // Only vendors with a non-empty list count.
            if (!vendor.getLegIntPurposeIds().isEmpty()) {
                result.add(vendor);
            }
        }
        return result;
    }

    /**
     * What the vendors do that the user cannot refuse: the special purposes and features of the
     * IAB vendor list they declare.
     */
    public Set<ConsentItem> getRequiredAdditionalDataProcessing() {
        // Every vendor gets the same map entries back, so an item shared by several vendors is
        // added once.
        Set<ConsentItem> result = new LinkedHashSet<>();
        VendorList vendorList = configurationRepository.getIabConfig();
        for (Vendor vendor : getVendors()) {
            for (String id : vendor.getSpecialPurposeIds()) {
                if (vendorList.getSpecialPurposes().containsKey(id)) {
                    result.add(vendorList.getSpecialPurposes().get(id));
                }
            }
            for (String id : vendor.getFeatureIds()) {
                if (vendorList.getFeatures().containsKey(id)) {
                    result.add(vendorList.getFeatures().get(id));
                }
            }
        }
        return result;
    }
}
