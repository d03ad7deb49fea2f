/*
 * A stateless singleton that applies upper or lower casing with the given Locale, so the
 * language's own case rules hold. Any other transform returns the text unchanged.
 */
package io.didomi.sdk.animation;

import io.didomi.sdk.translations.TextTransform;

import java.util.Locale;

/**
 * Applies a text's case transform in the text's language; null stays null.
 */
public final class TextFormatter {
    public static final TextFormatter INSTANCE = new TextFormatter();

    private TextFormatter() {
    }

    public String format(String text, TextTransform transform, Locale locale) {
        if (text == null) {
            return null;
        }
        // A null transform throws NullPointerException here; a null text never reaches this
        // switch.
        switch (transform) {
            case UPPER_CASE:
                return text.toUpperCase(locale);
            case LOWER_CASE:
                return text.toLowerCase(locale);
            default:
                return text;
        }
    }
}
