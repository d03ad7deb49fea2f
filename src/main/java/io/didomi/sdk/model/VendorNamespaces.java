/*
 * Mutable holder for one optional string, read from and written to the "iab2" JSON key, with value
 * equality on that field.
 */
package io.didomi.sdk.model;

import kotlin.jvm.internal.Intrinsics;

public final class VendorNamespaces {
    @com.google.gson.annotations.SerializedName("iab2")
    private String iab2;

    public final String getIab2() {
        return this.iab2;
    }

    public final void setIab2(String iab2) {
        this.iab2 = iab2;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise, another VendorNamespaces matches when
        // both iab2 values are equal, including when both are null.
        if (this != obj) {
            if (!(obj instanceof VendorNamespaces)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.iab2, ((VendorNamespaces) obj).iab2)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String iab2 = this.iab2;
        // A null iab2 hashes to 0, which keeps it consistent with equals, where two null values
        // are equal.
        if (iab2 == null) {
            return 0;
        }
        return iab2.hashCode();
    }

    @Override
    public String toString() {
        return "VendorNamespaces(iab2=" + this.iab2 + ')';
    }
}
