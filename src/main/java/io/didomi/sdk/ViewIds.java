package io.didomi.sdk;

import com.bridemex.patentebfreemium.R;

/**
 * The ids of the SDK's views that its helpers look up in the layouts they are given.
 */
public final class ViewIds {
    /**
     * The R ids the helpers pass to findViewById. Renaming a layout id means changing it here too.
     */
    public static final int appLogo = R.id.didomi_app_logo;
    public static final int appName = R.id.didomi_app_name;
    public static final int vendorsTitle = R.id.didomi_vendors_title;
    public static final int vendorsText = R.id.didomi_vendors_text;
    public static final int userInfoButton = R.id.didomi_user_info_button;
    public static final int bulkActionTitle = R.id.didomi_bulk_action_title;
    public static final int bulkActionSwitch = R.id.didomi_bulk_action_switch;
    public static final int vendorTitle = R.id.didomi_vendor_title;
    public static final int vendorSwitch = R.id.didomi_vendor_switch;
    public static final int vendorArrow = R.id.didomi_vendor_arrow;

    private ViewIds() {
    }
}
