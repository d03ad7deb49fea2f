package io.didomi.sdk;

import com.bridemex.patentebfreemium.R;

/**
 * The ids of the SDK's views that its helpers look up in the layouts they are given.
 */
public final class ViewIds {
    public static final int appLogo = R.id.didomi_app_logo;
    public static final int appName = R.id.didomi_app_name;

    private ViewIds() {
    }
}
