package io.didomi.sdk;

/**
 * The layouts of the vendors list's rows: its header, the all-partners row (also drawn over the
 * list's top by its decoration), a vendor, and the IAB tag drawn after an IAB vendor's name.
 */
public final class Layouts {
    public static final int vendorsHeader = R.layout.didomi_vendors_header;
    public static final int vendorsBulkAction = R.layout.didomi_vendors_bulk_action;
    /**
     * Same layout as vendorsBulkAction under a second name, so either constant inflates the
     * all-partners row.
     */
    public static final int bulk_action_header = R.layout.didomi_vendors_bulk_action;
    public static final int vendorsItem = R.layout.didomi_vendors_item;
    public static final int iabTag = R.layout.didomi_iab_tag;

    private Layouts() {
    }
}
