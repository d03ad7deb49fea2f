package io.didomi.sdk.text;

public final class TextUtils {
    public static String stripAnchorTags(String html) {
        // Removes both opening and closing anchor tags with their attributes but keeps the link
        // text.
        return new i.c0.e_2("</?a[^>]*>").c(html, "");
    }

    public static boolean isLocaleCode(String value) {
        // Null is checked as the empty string, which none of these patterns accept, so null
        // returns false.
        return LocaleRegexes.INSTANCE.getLocaleRegex().b(value == null ? "" : value);
    }

    public static boolean isTwoLetterCode(String value) {
        return LocaleRegexes.INSTANCE.getTwoLetterRegex().b(value == null ? "" : value);
    }

    public static CharSequence trimText(CharSequence text) {
        return i.c0.g_2.Y(text);
    }
}
