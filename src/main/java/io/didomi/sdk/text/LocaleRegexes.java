package io.didomi.sdk.text;

public final class LocaleRegexes {
    public static final LocaleRegexes INSTANCE = new LocaleRegexes();
    private static final i.c0.e_2 separatorRegex = new i.c0.e_2("[_-]");
    /**
     * The anchors bind unevenly: the first branch must start the string and the second must end
     * it, so "xxfr" also matches; case is ignored.
     */
    private static final i.c0.e_2 localeRegex = new i.c0.e_2("^[a-z]{2}[_-][A-Z]{2}|[a-z]{2}$", i.c0.f_2.IGNORE_CASE);
    /**
     * Exactly two ASCII letters of either case, with no separator.
     */
    private static final i.c0.e_2 twoLetterRegex = new i.c0.e_2("^[A-Za-z]{2}$");

    private LocaleRegexes() {
    }

    public final i.c0.e_2 getLocaleRegex() {
        return localeRegex;
    }

    public final i.c0.e_2 getSeparatorRegex() {
        return separatorRegex;
    }

    public final i.c0.e_2 getTwoLetterRegex() {
        return twoLetterRegex;
    }
}
