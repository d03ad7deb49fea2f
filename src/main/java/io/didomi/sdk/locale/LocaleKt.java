package io.didomi.sdk.locale;

import i.c0.g_2;
import i.x.c.k_2;

import java.util.Locale;

public final class LocaleKt {
    // Gives "language-country", the language alone when no country is set, or "" without a language.
    public static final String toLocaleTag(Locale locale) {
        k_2.d(locale, "<this>");
        // Empty means blank here, so a language of only spaces also yields "". For example, fr
        // with country FR gives "fr-FR", and fr with no country gives "fr".
        return g_2.l(locale.getLanguage()) ? "" : g_2.l(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
