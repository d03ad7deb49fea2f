package io.didomi.sdk.config;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Default values shared by {@link VendorList} implementations
 */
public final class VendorListHelper {

    /**
     * The list argument is unused; every call returns a new empty map.
     */
    public static HashMap createEmptyMap(@NonNull VendorList vendorList) {
        return new HashMap<>();
    }
}
