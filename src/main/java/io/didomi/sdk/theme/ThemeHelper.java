/*
 * Turns the configuration's theme into Android colours and button backgrounds. Both button styles
 * start from one GradientDrawable whose corner radius is the theme's radius scaled by the screen
 * density, and the primary and secondary styles then add the theme colour to it. Every colour
 * string goes through Color.parseColor, so a theme colour it cannot parse throws
 * IllegalArgumentException.
 */
package io.didomi.sdk.theme;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.translations.LocaleResources;

/**
 * The notice's colours and button backgrounds from the configuration's theme: the primary button
 * is filled with the theme's colour, the secondary one outlined with it.
 */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    public static GradientDrawable getPrimaryButtonBackground(LocaleResources resources, Configuration.ThemeConfig theme) {
        GradientDrawable background = getButtonBackground(resources, theme);
        background.setColor(Color.parseColor(theme.getColor()));
        return background;
    }

    public static GradientDrawable getSecondaryButtonBackground(LocaleResources resources, Configuration.ThemeConfig theme) {
        GradientDrawable background = getButtonBackground(resources, theme);
        // The stroke width is the density rounded to whole pixels, for example 2.75 gives 3 px, so
        // the outline stays about one density unit wide.
        background.setStroke(Math.round(resources.getDensity()), Color.parseColor(theme.getColor()));
        return background;
    }

    private static GradientDrawable getButtonBackground(LocaleResources resources, Configuration.ThemeConfig theme) {
        GradientDrawable background = new GradientDrawable();
        // The theme's radius is in density units, so a radius of 5 at density 2.0 gives 10 px
        // corners.
        background.setCornerRadius(getCornerRadius(theme) * resources.getDensity());
        return background;
    }

    public static int getTextColor(Configuration.ThemeConfig theme) {
        // Dark themes get white text and light ones a near-black grey; Color.rgb sets the alpha to
        // 255, so both colours are opaque.
        return isDarkMode(theme) ? Color.WHITE : Color.rgb(0x22, 0x22, 0x22);
    }

    public static int getCornerRadius(Configuration.ThemeConfig theme) {
        return theme.getCornerRadius();
    }

    public static int getLinkColor(Configuration.ThemeConfig theme) {
        return Color.parseColor(theme.getLinkColor());
    }

    public static int getPrimaryColor(Configuration.ThemeConfig theme) {
        return Color.parseColor(theme.getColor());
    }

    /**
     * The configuration's theme has no bold setting: the texts are regular.
     */
    public static boolean isBold(Configuration.ThemeConfig theme) {
        return false;
    }

    public static boolean isDarkMode(Configuration.ThemeConfig theme) {
        return theme.isDarkMode();
    }
}
