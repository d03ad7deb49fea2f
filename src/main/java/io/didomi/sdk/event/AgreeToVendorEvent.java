package io.didomi.sdk.event;

/**
 * The user agreed to a vendor in the vendors list or its detail.
 */
public class AgreeToVendorEvent extends VendorEvent {
    private final String vendorId;

    /**
     * The id is stored as given; null or empty is not rejected.
     */
    public AgreeToVendorEvent(String vendorId) {
        super();
        this.vendorId = vendorId;
    }

    public String getVendorId() {
        return vendorId;
    }
}
