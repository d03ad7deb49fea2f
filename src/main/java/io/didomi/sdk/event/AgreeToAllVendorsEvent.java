package io.didomi.sdk.event;

/**
 * The user agreed to all the vendors at once, with the vendors list's bulk switch.
 */
public class AgreeToAllVendorsEvent extends VendorEvent {
}
