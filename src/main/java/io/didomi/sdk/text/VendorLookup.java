package io.didomi.sdk.text;

import io.didomi.sdk.Vendor;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class VendorLookup {

    /**
     * Does the `vendors` map contain a vendor identified by this `id`?
     *
     * @param vendors the map of vendors
     * @param id      the vendor's id, either its id or its internal id
     * @return true if a vendor with the id was found, false otherwise
     */
    public static boolean hasVendor(Map<String, ? extends Vendor> vendors, String id) {
        return findVendor(vendors, id) != null;
    }

    /**
     * Try to find a vendor within a `vendors` map by their id.
     *
     * @param vendors the map of vendor
     * @param id      the vendor id; can be their id or their internal id
     * @return a vendor instance or null if not found
     */
    public static Vendor findVendor(Map<String, ? extends Vendor> vendors, String id) {
        // Try the map key first
        Vendor vendor = vendors.get(id);
        if (vendor == null) {
            // Otherwise, try by internal id
            vendor = vendors.values().stream()
                    .filter(v -> v.hasInternalId() && Objects.equals(v.getInternalId(), id))
                    .findFirst()
                    .orElse(null);
        }
        return vendor;
    }

    public static Vendor findVendorInSet(Set<? extends Vendor> vendors, String id) {
        // A vendor matches on either its id or its internal id; the first match in set order wins.
        return vendors.stream()
                .filter(v -> Objects.equals(v.getId(), id) || (v.hasInternalId() && Objects.equals(v.getInternalId(), id)))
                .findFirst()
                .orElse(null);
    }
}
