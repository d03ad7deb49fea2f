package io.didomi.sdk.event;

/**
 * The user disagreed to all the vendors at once, with the vendors list's bulk switch.
 */
public class DisagreeToAllVendorsEvent extends VendorEvent {
}
