package io.didomi.sdk.translations

import io.didomi.sdk.locale.LocaleKt
import io.didomi.sdk.text.LocaleRegexes
import io.didomi.sdk.text.TextUtils
import java.util.Locale

internal object LocaleUtils {

    /**
     * Returns the first tag whose text before its first separator equals localeTag, ignoring case.
     * For example, with {"fr-FR", "it"} and "fr" it returns "fr-FR".
     */
    @JvmStatic
    private fun findLanguageMatch(localeTags: Set<String>, localeTag: String): String? {
        return localeTags.firstOrNull { e ->
            e.split(LocaleRegexes.separatorRegex).firstOrNull()
                ?.equals(localeTag, ignoreCase = true) == true
        }
    }

    /**
     * Returns whether a set of locale tags contains the specified [localeTag]
     *
     * @param localeTags The set of locale tags (i.e. fr-FR, en, it)
     * @param localeTag The tested locale tag
     *
     * @return True if the [localeTag] language present in the [localeTags]
     */
    @JvmStatic
    fun containsLanguage(localeTags: Set<String>?, localeTag: String?): Boolean {
        // If the language list is empty or if the language is invalid, return false
        if (localeTags.isNullOrEmpty() || localeTag.isNullOrBlank()) {
            return false
        }

        // Look for a match between a locale tag and the specified language
        return localeTags.any { languageMatches(it, localeTag) }
    }

    /**
     * Returns the locale tag to use given a list of locale tags and a specific [locale]
     *
     * @param localeTags The set of locale tags (i.e. fr-FR, en, it)
     * @param languagesRegions The map of used regions for each language
     * @param locale The tested locale
     *
     * @return The best locale matching the [locale] among the [localeTags]
     */
    @JvmStatic
    fun findBestLocale(
        localeTags: Set<String>?,
        languagesRegions: Map<String, String>?,
        locale: Locale?
    ): String? {
        // If there are no translation or no locale to test, return null
        if (localeTags.isNullOrEmpty() || locale == null) {
            return null
        }

        // Builds the tag from the locale, so the first check needs an exact match, ignoring case
        // and separator style.
        val localeTag = LocaleKt.toLocaleTag(locale)

        // If a locale in the list matches the locale tag, return it.
        localeTags.firstOrNull { languageMatches(it, localeTag) }?.let {
            return it
        }

        // If the locale tag could not be found, but a region is associated to the language, try
        // to find a locale tag with the language matching the computed locale tag.
        languagesRegions?.let { languagesRegions ->
            if (languagesRegions.isNotEmpty()) {
                // Region fallback: language "fr" mapped to "CA" tries "fr-CA". The built string is
                // returned, not the set's own entry, so a set holding "fr_CA" still yields
                // "fr-CA". A blank or missing region skips this step.
                with(locale.language) {
                    languagesRegions[this]?.let { region ->
                        if (region.isNotBlank()) {
                            val languageTag = "$this-$region"

                            if (containsLanguage(localeTags, languageTag)) {
                                return languageTag
                            }
                        }
                    }
                }
            }
        }

        // Search in all locales until we find one which matches with the same language
        return findLanguageMatch(localeTags, locale.language)
    }

    /**
     * Returns whether two partial or full locale tags are matching
     *
     * @param oldLanguage The old language/locale
     * @param newLanguage The new language/locale
     *
     * @return True if the two locales are matching, false otherwise
     */
    @JvmStatic
    fun languageMatches(oldLanguage: String?, newLanguage: String?): Boolean {
        // If the new language is invalid, return false
        if (newLanguage.isNullOrBlank()) {
            // Null or blank tags never match, on either side.
            return false
        }

        // If the old language is invalid, return false
        if (oldLanguage.isNullOrBlank()) {
            return false
        }

        // If the two locales are the same, return true
        if (oldLanguage.equals(newLanguage, ignoreCase = true)) {
            return true
        }

        // Compare the two locales once their separators are replaced with "-"
        return oldLanguage.replace(LocaleRegexes.separatorRegex, "-")
            .equals(newLanguage.replace(LocaleRegexes.separatorRegex, "-"), ignoreCase = true)
    }

    /**
     * Returns the locale based on the code provided, or the current default locale if it cannot be
     * obtained from the code
     *
     * @param localeCode A two-letter ISO 639-1 language code, optionally followed by an ISO 3166-2 region code (fr-FR, it or en-US for example)
     * @return The parsed locale (or the current default locale)
     */
    fun parseLocale(localeCode: String?): Locale {
        // Return the current default locale in case of an error
        if (!TextUtils.isLocaleCode(localeCode)) {
            // Null or malformed codes never throw; they fall back to the device default locale.
            return Locale.getDefault()
        }

        // Try to split the parameter if it contains a separator (like "_" or "-") to separate the
        // language and the country
        if ((localeCode as String).contains(LocaleRegexes.separatorRegex)) {
            // Only the first two parts are used: "en_us" gives Locale("en", "US"), and any later
            // parts are dropped.
            val parts =
                localeCode.split(LocaleRegexes.separatorRegex)

            val language = parts[0].lowercase(Locale.ENGLISH)
            val country = parts[1].uppercase(Locale.ENGLISH)

            return Locale(language, country)
        }

        // Without a separator the code is taken as a bare language with no country.
        return Locale(localeCode)
    }
}
