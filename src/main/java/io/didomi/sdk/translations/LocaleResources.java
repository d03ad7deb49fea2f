/*
 * Builds Android Resources for a chosen locale and reads prefixed string resources from them. The
 * resources are rebuilt only when a lookup asks for a language that does not match the one last
 * built. The localized resources and their language tag are shared state: getStringResource may
 * replace both, and getResources and getDensity return whatever was built last.
 */
package io.didomi.sdk.translations;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import kotlin.text.StringsKt;

import java.util.Locale;

public class LocaleResources {

    private Resources resources;
    private String language;
    private final Context context;

    public LocaleResources(Context context) {
        this.context = context;
        // language is still null here, so the initial locale comes from
        // parseLocale(null).
        updateLocale(language);
    }

    public float getDensity() {
        if (resources == null) {
            throw new NullPointerException("resources");
        }
        return resources.getDisplayMetrics().density;
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * Returns null when no string resource has that name, because getIdentifier yields 0 for a
     * missing name. A language mismatch first rebuilds the resources, so later calls to
     * getResources also see the new locale.
     */
    public String getStringResource(String resourceName, String languageCode) {
        String returnValue = null;
        if (!LocaleUtils.languageMatches(languageCode, language)) {
            updateLocale(languageCode);
        }

        // String resources are looked up as "didomi_<resourceName>"
        String name = String.format("didomi_%s", resourceName);
        Resources resources = this.resources;
        if (resources == null) {
            throw new NullPointerException("resources");
        }
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        if (id != 0) {
            Resources rs = this.resources;
            if (rs == null) {
                throw new NullPointerException("resources");
            }
            returnValue = rs.getString(id);
        }
        return returnValue;
    }

    private  void updateLocale(String languageCode) {
        // Works on a copy of the context's configuration, so the context's own resources keep
        // their locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        Locale locale = LocaleUtils.INSTANCE.parseLocale(languageCode);
        String language = null;
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        // From API 17 a configuration context supplies the resources; older versions build
        // Resources directly from the original assets and display metrics.
        resources = (Build.VERSION.SDK_INT >= 17)
                ? context.createConfigurationContext(configuration).getResources()
                : new Resources(context.getResources().getAssets(), context.getResources().getDisplayMetrics(), configuration);

        // Stores the locale as a tag for the next languageMatches check. API 24+ takes the first
        // configured locale and 21–23 use toLanguageTag. Older versions join language and country
        // by hand: fr and CA give fr-CA, while a blank country gives fr.
        if (Build.VERSION.SDK_INT >= 24) {
            language = configuration.getLocales().get(0).toLanguageTag();
        } else {
            String country;
            if (Build.VERSION.SDK_INT < 21) {
                country = configuration.locale.getCountry();
                language = country == null || StringsKt.isBlank(country)
                        ? configuration.locale.getLanguage()
                        : configuration.locale.getLanguage() + "-" + configuration.locale.getCountry();
            } else {
                language = configuration.locale.toLanguageTag();
            }
        }

        this.language = language;
    }

}
