/*
 * Static text helpers that strip anchor tags, test strings against the shared locale patterns and
 * trim whitespace.
 */
package io.didomi.sdk.text;

public final class TextUtils {
    public static String stripAnchorTags(String html) {
        return new kotlin.text.Regex("</?a[^>]*>").replace(html, "");
    }

    public static boolean isLocaleCode(String value) {
        // Null is tested as an empty string, which neither pattern matches, so it yields false.
        return LocaleRegexes.INSTANCE.getLocaleRegex().containsMatchIn(value == null ? "" : value);
    }

    public static boolean isTwoLetterCode(String value) {
        return LocaleRegexes.INSTANCE.getTwoLetterRegex().containsMatchIn(value == null ? "" : value);
    }

    public static CharSequence trimText(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
