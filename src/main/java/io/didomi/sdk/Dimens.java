/*
 * Each constant is a dimension resource id, not a size in pixels, so a reader resolves it through
 * the app's Resources. The private constructor keeps the class from being instantiated.
 */
package io.didomi.sdk;

/**
 * The dimensions the SDK's list decorations read.
 */
public final class Dimens {
    public static final int divider_height = R.dimen.didomi_divider_height;
    public static final int divider_margin_start = R.dimen.didomi_divider_margin_start;
    public static final int divider_margin_end = R.dimen.didomi_divider_margin_end;
    public static final int footer_height = R.dimen.didomi_footer_height;
    public static final int thresholdHeight = R.dimen.didomi_threshold_height;
    public static final int iabTagMargin = R.dimen.didomi_iab_tag_margin;

    private Dimens() {
    }
}
