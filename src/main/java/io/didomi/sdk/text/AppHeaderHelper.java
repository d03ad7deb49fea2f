package io.didomi.sdk.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.ViewIds;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.translations.TranslationManager;

import java.util.Map;

/**
 * Helper class to deal with the header of the preferences view
 */
public final class AppHeaderHelper {
    /**
     * Set the app logo view if any, otherwise set the app name.
     */
    public static void setAppLogoOrName(View view, String appName) {
        ImageView ivAppLogo = view.findViewById(ViewIds.appLogo);
        TextView tvAppName = view.findViewById(ViewIds.appName);

        // A resource id of 0 means no logo is configured; exactly one of logo or name is shown.
        int appLogo = Didomi.getInstance().getLogoResourceId();

        // Only the hidden view is touched, so the other one keeps whatever visibility the layout
        // gave it.
        if (appLogo == 0) {
            // No app logo, show the app name
            ivAppLogo.setVisibility(View.GONE);
            tvAppName.setText(appName);
        } else {
            // Set the app logo
            ivAppLogo.setImageResource(appLogo);
            tvAppName.setVisibility(View.GONE);
        }
    }

    /**
     * Get the app name in the current language if available ; fall back to the configured app name.
     */
    public static String getAppName(ConfigLoader configurationRepository,
                                     TranslationManager languagesHelper) {
        // Get the app name
        String appName;

        // This value is a translation key or map for the app name, passed to the localizer rather
        // than shown directly.
        final Map<String, String> appNameTranslations = configurationRepository.getRemoteConfig().getPreferences().getContent().getAppName();
        String textInUserLanguage = TranslationManager.getCustomTranslationDefaults(languagesHelper, appNameTranslations, null, 2, null);

        // An empty translation is treated like a missing one, so the configured app name is used
        // in both cases.
        if (textInUserLanguage == null || textInUserLanguage.length() == 0) {
            // Fall back to the configured app name
            appName = configurationRepository.getRemoteConfig().getApp().getName();
        } else {
            // Use the translated app name
            appName = textInUserLanguage;
        }
        return appName;
    }
}
