package io.didomi.sdk;

/**
 * The colors the SDK's helpers give its views: the dividers, and the switches when enabled and
 * when disabled.
 */
public final class Colors {
    /**
     * These are resource ids, not color values. A disabled switch has two backgrounds, one when
     * checked and one when unchecked.
     */
    public static final int divider = R.color.didomi_divider;
    public static final int switchEnabledToggle = R.color.didomi_switch_enabled_toggle;
    public static final int switchEnabledBackground = R.color.didomi_switch_enabled_background;
    public static final int switchDisabledToggle = R.color.didomi_switch_disabled_toggle;
    public static final int switchDisabledBackgroundChecked = R.color.didomi_switch_disabled_background_checked;
    public static final int switchDisabledBackgroundUnchecked = R.color.didomi_switch_disabled_background_unchecked;

    private Colors() {
    }
}
