package io.didomi.sdk.config.text;

import io.didomi.sdk.config.SdkConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Resolves a text of the vendor list against the master configuration: a text the master
 * configuration overrides (its localized purposes, then features) gives the override, any other
 * text itself.
 */
public final class TextResolver {
    private TextResolver() {
    }

    public static String resolve(SdkConfiguration masterConfig, String text) {
        // A null text comes back as null. Without a master configuration, the text comes back
        // unchanged.
        if (text == null || masterConfig == null) {
            return text;
        }
        // Purposes are checked before features, so a text overridden in both gives the purposes'
        // value.
        for (Map<String, String> overrides : new Map[]{masterConfig.getLocalizedPurposes(), masterConfig.getLocalizedFeatures()}) {
            // Uses containsKey, so an override mapped to null gives null rather than the original
            // text.
            if (overrides != null && overrides.containsKey(text)) {
                return overrides.get(text);
            }
        }
        return text;
    }

    public static List<String> resolve(SdkConfiguration masterConfig, List<String> texts) {
        // A null list gives null, not an empty list. Null elements stay null.
        if (texts == null) {
            return null;
        }
        List<String> resolved = new ArrayList<>();
        for (String text : texts) {
            resolved.add(resolve(masterConfig, text));
        }
        return resolved;
    }
}
