package io.didomi.sdk.locale;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class LocaleKt {
    // Gives "language-country", the language alone when no country is set, or "" without a language.
    public static final String toLocaleTag(Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "<this>");
        // Empty means blank here, so a language of only spaces also yields "". For example, fr
        // with country FR gives "fr-FR", and fr with no country gives "fr".
        return StringsKt.isBlank(locale.getLanguage()) ? "" : StringsKt.isBlank(locale.getCountry()) ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
