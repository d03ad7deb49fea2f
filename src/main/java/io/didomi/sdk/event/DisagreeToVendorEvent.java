package io.didomi.sdk.event;

/**
 * The user disagreed to a vendor in the vendors list or its detail.
 */
public class DisagreeToVendorEvent extends VendorEvent {
    private final String vendorId;

    /**
     * The id is stored as given; null or empty is not rejected.
     */
    public DisagreeToVendorEvent(String vendorId) {
        super();
        this.vendorId = vendorId;
    }

    public String getVendorId() {
        return vendorId;
    }
}
