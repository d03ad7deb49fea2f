package io.didomi.sdk;

/**
 * The colors of a TV page's texts when their row has the focus, and when it has not.
 */
public final class ColorResources {
    /**
     * These are resource ids, not color values; resolve them through a Context.
     */
    public static final int textFocused = R.color.tv_focused;
    public static final int textDefault = R.color.tv_unfocused;

    private ColorResources() {
    }
}
