/*
 * Case conversion options passed to the formatter for translated text.
 */
package io.didomi.sdk.translations;

public enum TextTransform {
    NONE,
    UPPER_CASE,
    LOWER_CASE
}
