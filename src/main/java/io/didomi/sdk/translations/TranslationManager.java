/*
 * Resolves user-facing texts for the current locale from the remote configuration, the master SDK
 * configuration and string resources. Construction and refresh() first pick a locale from the
 * enabled languages and the device locale. loadTexts then fills the per-key text maps and the
 * placeholder macros, which every lookup reads. getTranslatedText tries configured texts, then
 * string resources, each in the current and then the default language. Every hit passes through
 * applyMacros for placeholder substitution and case formatting. The static ...Defaults methods
 * fill omitted arguments from a bit mask, so the shorter overloads can delegate to the full ones.
 */
package io.didomi.sdk.translations;

import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.SetsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.Logger;
import io.didomi.sdk.animation.TextFormatter;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.config.SdkConfiguration;
import io.didomi.sdk.locale.LocaleKt;
import io.didomi.sdk.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A helper to retrieve string resources translations
 */
public class TranslationManager {

    /**
     * Source of both the remote and the master configuration; loadTexts reads it again on each
     * call, so refresh sees the current remote configuration.
     */
    private final ConfigLoader configurationRepository;
    /**
     * Resolves string resources for getTranslation; its locale follows whichever language was
     * requested last.
     */
    private final LocaleResources resourcesHelper;

    public TranslationManager(ConfigLoader configurationRepository, LocaleResources resourcesHelper) {
        this.configurationRepository = configurationRepository;
        this.resourcesHelper = resourcesHelper;
        // selectLocale runs first so the locale is set, and loadTexts then fills the maps that the
        // lookup methods require. The lazy fields already exist here because Java runs field
        // initializers before the constructor body, and they read configurationRepository only on
        // first access.
        selectLocale();
        loadTexts();
    }

    /**
     * Computed on first access and then cached for the life of this instance, so refresh() keeps
     * the first value. The order is the remote default language, else the master default language,
     * else en.
     */
    private final kotlin.Lazy defaultLanguage =
            LazyKt.lazy(new kotlin.jvm.functions.Function0<String>() {
                @Override
                public final String invoke() {
                    String language;
                    final Configuration remoteConfig = getConfigurationRepository(TranslationManager.this).getRemoteConfig();
                    Configuration.ConfigurationLanguages remoteLanguages;
                    if (remoteConfig != null && (remoteLanguages = remoteConfig.getLanguages()) != null) {
                        language = remoteLanguages.getDefaultLanguage();
                    } else {
                        language = null;
                    }
                    if (language == null) {
                        final SdkConfiguration masterConfig = getConfigurationRepository(TranslationManager.this).getMasterConfig();
                        if (masterConfig != null) {
                            SdkConfiguration.Languages languages = masterConfig.getLanguages();
                            if (languages != null) {
                                String masterDefaultLanguage = languages.getDefaultLanguage();
                                if (masterDefaultLanguage != null) {
                                    return masterDefaultLanguage;
                                }
                            }
                        }
                        language = "en";
                    }
                    return language;
                }
            });

    /**
     * Also computed once and cached. Keeps each remotely enabled language that
     * LocaleUtils.containsLanguage finds among the master configuration's available languages, in
     * configured order; if either list is missing the result is empty. For example, enabled [en,
     * fr, xx] with available [en, fr] gives {en, fr}.
     */
    private final kotlin.Lazy enabledLanguages =
            LazyKt.lazy(new kotlin.jvm.functions.Function0<Set<String>>() {
                @Override
                public final Set<String> invoke() {
                    final Configuration remoteConfig = getConfigurationRepository(TranslationManager.this).getRemoteConfig();
                    Set<String> availableLanguages = null;
                    Configuration.ConfigurationLanguages remoteLanguages;
                    Iterable configuredLanguages;
                    if (remoteConfig != null && (remoteLanguages = remoteConfig.getLanguages()) != null) {
                        configuredLanguages = remoteLanguages.getEnabled();
                    } else {
                        configuredLanguages = null;
                    }
                    if (configuredLanguages == null) {
                        configuredLanguages = SetsKt.emptySet();
                    }
                    final SdkConfiguration masterConfig = getConfigurationRepository(TranslationManager.this).getMasterConfig();
                    if (masterConfig != null) {
                        final SdkConfiguration.Languages languages = masterConfig.getLanguages();
                        if (languages != null) {
                            availableLanguages = languages.getAvailable();
                        }
                    }
                    if (availableLanguages == null) {
                        availableLanguages = SetsKt.emptySet();
                    }
                    // Keep only the configured languages that the SDK makes available
                    final Collection result = new ArrayList();
                    for (Object language : configuredLanguages) {
                        if (LocaleUtils.containsLanguage(availableLanguages, (String) language)) {
                            result.add(language);
                        }
                    }
                    return kotlin.collections.CollectionsKt.toSet(result);
                }
            });
    /**
     * Placeholder-to-value pairs from buildMacros; mergeMacros layers a caller's map over a copy
     * of it for a single lookup.
     */
    private Map<String, String> macros;
    private Map<String, ? extends Map<String, String>> distributedTexts;
    private Map<String, ? extends Map<String, String>> textsConfiguration;
    /**
     * Text key to (language code to text), built by loadTexts from distributedTexts with
     * textsConfiguration written over it.
     */
    private Map<String, ? extends Map<String, String>> consolidatedTexts;
    /**
     * selectLocale replaces this during construction, so the device default only holds before that
     * runs.
     */
    private Locale locale = Locale.getDefault();

    /**
     * Fills omitted arguments for getCustomTranslationWithDefault: bit 4 of the mask marks
     * textTransform as omitted and substitutes NONE. A non-null marker throws
     * UnsupportedOperationException.
     */
    public static String getCustomTranslationWithDefaultDefaults(TranslationManager translationManager, Map map, String key, TextTransform textTransform, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCustomTranslationWithDefault");
        } else {
            if ((defaultsMask & 4) != 0) {
                textTransform = TextTransform.NONE;
            }
            return translationManager.getCustomTranslationWithDefault(map, key, textTransform);
        }
    }

    /**
     * Same scheme for getCustomTranslation, where bit 2 marks textTransform as omitted.
     */
    public static String getCustomTranslationDefaults(TranslationManager translationManager, Map map, TextTransform textTransform, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCustomTranslation");
        } else {
            if ((defaultsMask & 2) != 0) {
                textTransform = TextTransform.NONE;
            }
            return translationManager.getCustomTranslation(map, textTransform);
        }
    }

    /**
     * For getTranslatedText, bit 2 defaults textTransform to NONE and bit 4 sets the extra macro
     * map to null; getTranslatedText(key) passes 6 to default both.
     */
    public static String getTranslatedTextDefaults(TranslationManager translationManager, String key, TextTransform textTransform, Map map, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTranslatedText");
        } else {
            if ((defaultsMask & 2) != 0) {
                textTransform = TextTransform.NONE;
            }
            if ((defaultsMask & 4) != 0) {
                map = null;
            }
            return translationManager.getTranslatedText(key, textTransform, map);
        }
    }

    /**
     * For getTranslation, bits 2, 4 and 8 default the transform, the macro map and the language;
     * the language defaults to the current language code. getTranslation(key) passes 14 (2+4+8),
     * while the two-argument overload passes 12 and keeps its transform.
     */
    public static String getTranslationDefaults(TranslationManager translationManager, String key, TextTransform textTransform, Map map, String language, int defaultsMask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getTranslation");
        } else {
            if ((defaultsMask & 2) != 0) {
                textTransform = TextTransform.NONE;
            }
            if ((defaultsMask & 4) != 0) {
                map = null;
            }
            if ((defaultsMask & 8) != 0) {
                language = translationManager.getLanguageCode();
            }
            return translationManager.getTranslation(key, textTransform, map, language);
        }
    }

    /**
     * Returns a copy of the base macros with the caller's entries put over it, so one call can add
     * or override a placeholder without touching this.macros. For example, {websiteName}→Shop
     * merged with {websiteName}→Store gives Store. Throws if loadTexts has not yet set macros.
     */
    private final Map<String, String> mergeMacros(final Map<String, String> map) {
        final Map<String, String> macros = this.macros;
        if (macros != null) {
            final Map merged = MapsKt.toMutableMap(macros);
            if (map != null && !map.isEmpty()) {
                merged.putAll(map);
            }
            return merged;
        }
        Intrinsics.throwUninitializedPropertyAccessException("macros");
        throw null;
    }

    /**
     * Static accessor through which the lazy initializers' anonymous classes reach the repository.
     */
    public static final ConfigLoader getConfigurationRepository(TranslationManager instance) {
        return instance.configurationRepository;
    }

    private final String getDefaultLanguage() {
        return (String) defaultLanguage.getValue();
    }

    private final Set<String> getEnabledLanguages() {
        return (Set<String>) enabledLanguages.getValue();
    }

    /**
     * Remote texts overwrite distributed texts with the same key as whole language maps, not per
     * language. If both define preferences.content.save, the remote map replaces the distributed
     * one even when it lacks a language the other had. Macros are rebuilt last, from the same
     * remote configuration.
     */
    private final void loadTexts() {
        distributedTexts = buildDistributedTexts();
        final Configuration remoteConfig = configurationRepository.getRemoteConfig();
        Map<String, Map<String, String>> texts;
        if (remoteConfig == null) {
            texts = null;
        } else {
            texts = remoteConfig.getTexts();
        }
        // A missing texts section counts as empty, so consolidatedTexts then holds only the
        // distributed texts.
        if (texts == null) {
            texts = MapsKt.emptyMap();
        }
        textsConfiguration = texts;
        final Map<String, ? extends Map<String, String>> distributed = distributedTexts;
        if (distributed == null) {
            Intrinsics.throwUninitializedPropertyAccessException("distributedTexts");
            throw null;
        }
        final Map merged = MapsKt.toMutableMap(distributed);
        final Map<String, ? extends Map<String, String>> configured = textsConfiguration;
        if (configured == null) {
            Intrinsics.throwUninitializedPropertyAccessException("textsConfiguration");
            throw null;
        }
        merged.putAll(configured);
        consolidatedTexts = merged;
        macros = buildMacros();
    }

    /**
     * Flattens the preference and notice content of the remote configuration into dotted keys such
     * as notice.content.dismiss. A present section yields all its keys, with an empty language map
     * for each missing text, so lookups find the key but no translation. A missing section adds
     * none of its keys.
     */
    private final Map<String, Map<String, String>> buildDistributedTexts() {
        final Map texts = new LinkedHashMap();
        final Configuration remoteConfig = configurationRepository.getRemoteConfig();
        final Configuration.PreferencesConfiguration preferences = (remoteConfig == null) ? null : remoteConfig.getPreferences();
        final Configuration.PreferencesConfiguration.PreferencesTexts preferencesTexts = (preferences == null) ? null : preferences.getContent();
        if (preferencesTexts != null) {
            final kotlin.Pair[] array = new kotlin.Pair[7];
            final String agreeToAllKey = "preferences.content.agreeToAll";
            Map<String, String> agreeToAll = preferencesTexts.getAgreeToAll();
            if (agreeToAll == null) {
                agreeToAll = MapsKt.emptyMap();
            }
            array[0] = TuplesKt.to(agreeToAllKey, agreeToAll);
            final String disagreeToAllKey = "preferences.content.disagreeToAll";
            Map<String, String> disagreeToAll = preferencesTexts.getDisagreeToAll();
            if (disagreeToAll == null) {
                disagreeToAll = MapsKt.emptyMap();
            }
            array[1] = TuplesKt.to(disagreeToAllKey, disagreeToAll);
            final String saveKey = "preferences.content.save";
            Map<String, String> save = preferencesTexts.getSave();
            if (save == null) {
                save = MapsKt.emptyMap();
            }
            array[2] = TuplesKt.to(saveKey, save);
            final String textKey = "preferences.content.text";
            Map<String, String> text = preferencesTexts.getText();
            if (text == null) {
                text = MapsKt.emptyMap();
            }
            array[3] = TuplesKt.to(textKey, text);
            final String titleKey = "preferences.content.title";
            Map<String, String> title = preferencesTexts.getTitle();
            if (title == null) {
                title = MapsKt.emptyMap();
            }
            array[4] = TuplesKt.to(titleKey, title);
            final String textVendorsKey = "preferences.content.textVendors";
            Map<String, String> textVendors = preferencesTexts.getTextVendors();
            if (textVendors == null) {
                textVendors = MapsKt.emptyMap();
            }
            array[5] = TuplesKt.to(textVendorsKey, textVendors);
            final String subTextVendorsKey = "preferences.content.subTextVendors";
            Map<String, String> subTextVendors = preferencesTexts.getSubTextVendors();
            if (subTextVendors == null) {
                subTextVendors = MapsKt.emptyMap();
            }
            array[6] = TuplesKt.to(subTextVendorsKey, subTextVendors);
            texts.putAll(MapsKt.mapOf(array));
        }
        final Configuration noticeRemoteConfig = configurationRepository.getRemoteConfig();
        final Configuration.NoticeConfiguration notice = (noticeRemoteConfig == null) ? null : noticeRemoteConfig.getNotice();
        final Configuration.NoticeConfiguration.NoticeTexts noticeTexts = (notice == null) ? null : notice.getContent();
        if (noticeTexts != null) {
            final kotlin.Pair[] array2 = new kotlin.Pair[3];
            final String noticeKey = "notice.content.notice";
            Map<String, String> noticeText = noticeTexts.getNotice();
            if (noticeText == null) {
                noticeText = MapsKt.emptyMap();
            }
            array2[0] = TuplesKt.to(noticeKey, noticeText);
            final String dismissKey = "notice.content.dismiss";
            Map<String, String> dismiss = noticeTexts.getDismiss();
            if (dismiss == null) {
                dismiss = MapsKt.emptyMap();
            }
            array2[1] = TuplesKt.to(dismissKey, dismiss);
            final String learnMoreKey = "notice.content.learnMore";
            Map<String, String> learnMore = noticeTexts.getLearnMore();
            if (learnMore == null) {
                learnMore = MapsKt.emptyMap();
            }
            array2[2] = TuplesKt.to(learnMoreKey, learnMore);
            texts.putAll(MapsKt.mapOf(array2));
        }
        return texts;
    }

    /**
     * Builds the three placeholders substituted by applyMacros. Missing app data gives an empty
     * value, and since applyMacros skips blank values, such a placeholder stays in the text as
     * written.
     */
    private final Map<String, String> buildMacros() {
        final Configuration remoteConfig = configurationRepository.getRemoteConfig();
        final Configuration.AppConfiguration app = (remoteConfig == null) ? null : remoteConfig.getApp();
        final kotlin.Pair[] array = new kotlin.Pair[3];
        final String privacyPolicyUrlKey = "{privacyPolicyURL}";
        String privacyPolicyUrl = null;
        if (app == null) {
            privacyPolicyUrl = null;
        }
        else {
            privacyPolicyUrl = app.getPrivacyPolicyURL();
        }
        if (privacyPolicyUrl == null) {
            privacyPolicyUrl = "";
        }
        array[0] = TuplesKt.to(privacyPolicyUrlKey, privacyPolicyUrl);
        final String websiteNameKey = "{websiteName}";
        String websiteName = null;
        if (app == null) {
            websiteName = null;
        }
        else {
            websiteName = app.getName();
        }
        if (websiteName == null) {
            websiteName = "";
        }
        array[1] = TuplesKt.to(websiteNameKey, websiteName);
        // This key includes the double quotes, so only the quoted form "{website_name}" in a text
        // is replaced.
        final String quotedWebsiteNameKey = "\"{website_name}\"";
        String quotedWebsiteName = null;
        if (app != null) {
            quotedWebsiteName = app.getName();
        }
        if (quotedWebsiteName == null) {
            quotedWebsiteName = "";
        }
        array[2] = TuplesKt.to(quotedWebsiteNameKey, quotedWebsiteName);
        return MapsKt.mapOf(array);
    }

    /**
     * Matches the device's default locale against the enabled languages, using the master
     * configuration's per-language default countries, and stores the outcome with setLocale. Only
     * the locale changes here; texts are loaded by the caller.
     */
    private final void selectLocale() {
        final SdkConfiguration masterConfig = configurationRepository.getMasterConfig();
        Map<String, String> defaultCountries = null;
        if (masterConfig != null) {
            final SdkConfiguration.Languages languages = masterConfig.getLanguages();
            if (languages != null) {
                defaultCountries = languages.getDefaultCountries();
            }
        }
        final String defaultLanguage = getDefaultLanguage();
        final Set<String> enabledLanguages = getEnabledLanguages();
        final boolean defaultLanguageEnabled = LocaleUtils.containsLanguage(enabledLanguages, defaultLanguage);
        final Locale defaultLocale = Locale.getDefault();
        final String matchingLanguage = LocaleUtils.findBestLocale(enabledLanguages, defaultCountries, defaultLocale);
        Locale selectedLocale;
        if (TextUtils.isLocaleCode(matchingLanguage)) {
            selectedLocale = LocaleUtils.INSTANCE.parseLocale(matchingLanguage);
        }
        else {
            // Fall back to the default language, then the first enabled one, then the SDK default
            String fallbackLanguage;
            if (defaultLanguageEnabled) {
                fallbackLanguage = getDefaultLanguage();
            }
            else if (!getEnabledLanguages().isEmpty()) {
                fallbackLanguage = kotlin.collections.CollectionsKt.first(getEnabledLanguages());
            }
            else {
                // Reached only when no language is enabled. The master default is read directly
                // instead of getDefaultLanguage, so a remote default is skipped here: with no
                // enabled languages, remote default de and master default fr, the result is fr.
                fallbackLanguage = "en";
                final SdkConfiguration fallbackMasterConfig = configurationRepository.getMasterConfig();
                if (fallbackMasterConfig != null) {
                    final SdkConfiguration.Languages fallbackLanguages = fallbackMasterConfig.getLanguages();
                    if (fallbackLanguages != null) {
                        final String masterDefaultLanguage = fallbackLanguages.getDefaultLanguage();
                        if (masterDefaultLanguage != null) {
                            fallbackLanguage = masterDefaultLanguage;
                        }
                    }
                }
            }
            selectedLocale = LocaleUtils.INSTANCE.parseLocale(fallbackLanguage);
        }
        setLocale(selectedLocale);
    }

    /**
     * Re-selects the locale from the device and reloads all texts; setLanguage also uses this to
     * undo a failed switch. The cached default and enabled languages are not recomputed.
     */
    public void refresh() {
        selectLocale();
        loadTexts();
    }

    /**
     * Null is rejected by checkNotNullParameter; getLanguageCode and the formatting calls read
     * this value on every lookup.
     */
    protected void setLocale(final Locale locale) {
        Intrinsics.checkNotNullParameter(locale, "<set-?>");
        this.locale = locale;
    }

    /**
     * Returns true after switching to the enabled language that findBestLocale picks for the
     * requested code, and reloads texts. Returns false and logs when the code is malformed, when
     * no enabled language matches, or when applying the match throws. In that last case refresh()
     * restores the device-based locale, so a failed switch does not leave a partial state.
     */
    public boolean setLanguage(final String languageCode) {
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        final boolean validFormat = TextUtils.isLocaleCode(languageCode);
        final String errorPrefix = "Error, language '";
        final StringBuilder message = new StringBuilder();
        if (!validFormat) {
            message.append(errorPrefix);
            message.append(languageCode);
            message.append("' doesn't fit the requested format");
            Logger.error(message.toString(), null, 2, null);
            return false;
        }
        final Set<String> enabledLanguages = getEnabledLanguages();
        final SdkConfiguration masterConfig = configurationRepository.getMasterConfig();
        Map<String, String> defaultCountries = null;
        if (masterConfig != null) {
            final SdkConfiguration.Languages languages = masterConfig.getLanguages();
            if (languages != null) {
                defaultCountries = languages.getDefaultCountries();
            }
        }
        final LocaleUtils localeUtils = LocaleUtils.INSTANCE;
        // The request is matched the same way as the device locale in selectLocale, so the locale
        // set is the enabled language chosen by findBestLocale, which need not equal the code
        // passed in.
        final String matchingLanguage = LocaleUtils.findBestLocale(enabledLanguages, defaultCountries, localeUtils.parseLocale(languageCode));
        if (TextUtils.isLocaleCode(matchingLanguage)) {
            try {
                setLocale(localeUtils.parseLocale(matchingLanguage));
                loadTexts();
                return true;
            }
            catch (Exception ex) {
                Logger.error("Error, language '" + matchingLanguage + "' is not supported.", null, 2, null);
                refresh();
                return false;
            }
        }
        message.append(errorPrefix);
        message.append(languageCode);
        message.append("' is not supported or not enabled.");
        Logger.error(message.toString(), null, 2, null);
        return false;
    }

    /**
     * Passes mask 2 so the transform defaults to NONE.
     */
    public final String getCustomTranslation(final Map<String, String> map) {
        return getCustomTranslationDefaults(this, map, null, 2, null);
    }

    public String getCustomTranslation(final Map<String, String> map, final TextTransform transform) {
        Intrinsics.checkNotNullParameter(transform, "transform");
        // Uses only the entry for the current language code; with no map or no entry, null is
        // handed to the formatter. Unlike getCustomTranslationWithDefault, no macros are
        // substituted.
        return TextFormatter.INSTANCE.format((map == null) ? null : map.get(getLanguageCode()), transform, getLocale());
    }

    public final String getCustomTranslationWithDefault(final Map<String, String> map, final String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getCustomTranslationWithDefaultDefaults(this, map, key, null, 4, null);
    }

    /**
     * Substitutes the base macros into the custom text for the current language. Only a missing
     * text (no map or no entry) falls back to the string resource named by key, because
     * applyMacros turns a blank text into "" rather than null. The fallback uses mask 12, keeping
     * transform with no extra macros and the current language.
     */
    public String getCustomTranslationWithDefault(final Map<String, String> map, final String key, final TextTransform transform) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(transform, "transform");
        final String text = (map == null) ? null : map.get(getLanguageCode());
        final Map<String, String> macros = this.macros;
        if (macros == null) {
            Intrinsics.throwUninitializedPropertyAccessException("macros");
            throw null;
        }
        final String translation = applyMacros(text, macros, transform);
        return (translation == null) ? getTranslationDefaults(this, key, transform, null, null, 12, null) : translation;
    }

    /**
     * Returns null for null input and "" for blank input, without formatting. Otherwise each
     * placeholder with a non-blank value is replaced case-sensitively, first in its %-prefixed
     * form so no stray % remains. With {websiteName}→Shop, "Visit %{websiteName} or {websiteName}"
     * becomes "Visit Shop or Shop". The result is then formatted with the transform and the
     * current locale.
     */
    private final String applyMacros(String s, final Map<String, String> map, final TextTransform transform) {
        if (s == null) {
            return null;
        }
        if (kotlin.text.StringsKt.isBlank(s)) {
            return "";
        }
        final Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        String text = s;
        while (iterator.hasNext()) {
            final Map.Entry<String, String> entry = iterator.next();
            final String macro = entry.getKey();
            final String value = entry.getValue();
            if (value == null || kotlin.text.StringsKt.isBlank(value)) {
                continue;
            }
            // Both "%macro" and "macro" are replaced by the macro value
            text = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(text, Intrinsics.stringPlus("%", macro), value, false), macro, value, false);
        }
        return TextFormatter.INSTANCE.format(text, transform, getLocale());
    }

    /**
     * Derived from the locale on each call, so setLanguage and refresh take effect at once; it is
     * the key into every per-language text map.
     */
    public String getLanguageCode() {
        return LocaleKt.toLocaleTag(getLocale());
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Returns null for a key that neither text source defines; throws if loadTexts has not run.
     */
    public Map<String, String> getConsolidatedTexts(final String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        final Map<String, ? extends Map<String, String>> texts = consolidatedTexts;
        if (texts == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consolidatedTexts");
            throw null;
        }
        return texts.get(key);
    }

    public final String getTranslatedText(final String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return getTranslatedTextDefaults(this, key, null, null, 6, null);
    }

    public String getTranslatedText(final String key, final TextTransform transform, final Map<String, String> map) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(transform, "transform");
        // Configured texts in the current language, then in the default language,
        // then string resources in both languages, and finally the key itself
        final Map<String, String> texts = getConsolidatedTexts(key);
        // The caller's map is merged over the base macros for this call only.
        final String translation = applyMacros((texts == null) ? null : texts.get(getLanguageCode()), mergeMacros(map), transform);
        if (translation != null && !kotlin.text.StringsKt.isBlank(translation)) {
            return translation;
        }
        // For example, with current language fr, default en and a key whose map holds only en, the
        // first lookup gets null and this one returns the English text.
        final Map<String, String> defaultTexts = getConsolidatedTexts(key);
        final String defaultTranslation = applyMacros((defaultTexts != null) ? defaultTexts.get(getDefaultLanguage()) : null, mergeMacros(map), transform);
        if (defaultTranslation != null && !kotlin.text.StringsKt.isBlank(defaultTranslation)) {
            return defaultTranslation;
        }
        // getTranslation returns the key itself when no resource exists, so a result equal to the
        // key counts as a miss here.
        final String resourceTranslation = getTranslation(key, transform, map, getLanguageCode());
        if (!kotlin.text.StringsKt.isBlank(resourceTranslation) && !resourceTranslation.equals(key)) {
            return resourceTranslation;
        }
        // Unlike the previous step, a result equal to the key is accepted. The final return is
        // therefore reached only when this lookup yields a blank string, such as for a blank key.
        final String defaultResourceTranslation = getTranslation(key, transform, map, getDefaultLanguage());
        if (!kotlin.text.StringsKt.isBlank(defaultResourceTranslation)) {
            return defaultResourceTranslation;
        }
        return key;
    }

    /**
     * Mask 14 defaults the transform, the map and the language, so the key is looked up in the
     * current language with no extra macros.
     */
    public final String getTranslation(final String key) {
        return getTranslationDefaults(this, key, null, null, null, 14, null);
    }

    public final String getTranslation(final String key, final TextTransform transform) {
        Intrinsics.checkNotNullParameter(transform, "transform");
        return getTranslationDefaults(this, key, transform, null, null, 12, null);
    }

    public final String getTranslation(final String key, final TextTransform transform, final Map<String, String> map) {
        Intrinsics.checkNotNullParameter(transform, "transform");
        return getTranslationDefaults(this, key, transform, map, null, 8, null);
    }

    /**
     * Asks LocaleResources for the string resource named by key in the given language, then
     * applies macros merged from map and the transform. A null or blank key gives "", and a key
     * with no resource is returned unchanged, which getTranslatedText relies on. Each call may
     * switch the resources helper to language.
     */
    public String getTranslation(String key, final TextTransform transform, final Map<String, String> map, final String language) {
        Intrinsics.checkNotNullParameter(transform, "transform");
        Intrinsics.checkNotNullParameter(language, "language");
        if (key == null || kotlin.text.StringsKt.isBlank(key)) {
            key = "";
        }
        else {
            final String resource = resourcesHelper.getStringResource(key, language);
            if (resource != null) {
                final String translation = applyMacros(resource, mergeMacros(map), transform);
                if (translation != null) {
                    key = translation;
                }
            }
        }
        return key;
    }
}
