/*
 * Holds shared compiled Kotlin regexes for locale strings such as "en-US" or "fr", plus one for
 * splitting them on "_" or "-"; the single INSTANCE exposes them through getters.
 */
package io.didomi.sdk.text;

public final class LocaleRegexes {
    public static final LocaleRegexes INSTANCE = new LocaleRegexes();
    public static final kotlin.text.Regex separatorRegex = new kotlin.text.Regex("[_-]");
    /**
     * Case is ignored, so "en-us" and "EN" also match.
     */
    private static final kotlin.text.Regex localeRegex = new kotlin.text.Regex("^[a-z]{2}[_-][A-Z]{2}|[a-z]{2}$", kotlin.text.RegexOption.IGNORE_CASE);
    private static final kotlin.text.Regex twoLetterRegex = new kotlin.text.Regex("^[A-Za-z]{2}$");

    private LocaleRegexes() {
    }

    public final kotlin.text.Regex getLocaleRegex() {
        return localeRegex;
    }

    public final kotlin.text.Regex getSeparatorRegex() {
        return separatorRegex;
    }

    public final kotlin.text.Regex getTwoLetterRegex() {
        return twoLetterRegex;
    }
}
