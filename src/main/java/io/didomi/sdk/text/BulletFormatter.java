package io.didomi.sdk.text;

import io.didomi.sdk.model.ConsentItem;
import io.didomi.sdk.translations.TranslationManager;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Helper object to deal with bullet lists.
 */
public final class BulletFormatter {

    /**
     * Get a list of data processing names, separated with bullets in the current language.
     *
     * @param languagesHelper language helper used to get the data processing names
     * @param dataProcessings the list of data processing
     * @return a "bulleted" list of data processing names using the format "• <name>", where <name>
     * is the name of the data processing, separated by a newline character
     */
    public static String getDataProcessingNames(TranslationManager languagesHelper,
                                                Collection<? extends ConsentItem> dataProcessings) {
        // Names keep the iteration order of the collection, one per item, so the output has
        // exactly one line per data processing and an empty collection gives an empty string.
        ArrayList<String> names = new ArrayList<>(dataProcessings.size());

        for (ConsentItem dataProcessing : dataProcessings) {
            String dataProcessingName = TranslationManager.getTranslationDefaults(languagesHelper,
                    dataProcessing.getNameKey(), null, null, null, 14, null);
            names.add(dataProcessingName);
        }

        // Bit 2 of the mask makes joinWithPrefixDefault replace the null prefix with the bullet,
        // so each line reads "• name".
        return joinWithPrefixDefault(names, null, 2, null);
    }

    /**
     * Join a list of strings using newline characters as a separator.
     * If prefix is set, this will apply the prefix to each line.
     *
     * @return the joined string
     */
    public static String joinWithPrefix(List<String> list, String prefix) {
        List<String> objects = list;

        // A null prefix leaves the lines unchanged; any non-null prefix is followed by one space,
        // so prefix "-" and item "a" give "- a".
        if (prefix != null) {
            // Add the prefix to each item
            ArrayList<String> prefixedObjects = new ArrayList<>(objects.size());
            for (String string : objects) {
                prefixedObjects.add(prefix + " " + string);
            }
            objects = prefixedObjects;
        }

        // Join the strings using a newline character
        return CollectionsKt.joinToString(CollectionsKt.sorted(objects), "\n", "", "", -1, "...", null);
    }

    // Equivalent of a default parameter: uses a bullet character ("•") as the prefix
    public static String joinWithPrefixDefault(List objects, String prefix, int mask, Object marker) {
        // Bit 2 set means the caller omitted the prefix, so any passed prefix is ignored and the
        // bullet is used; with the bit clear, the given prefix, null included, is kept.
        if ((mask & 2) != 0) {
            prefix = "\u2022";
        }
        return joinWithPrefix(objects, prefix);
    }

    /**
     * Join a list of strings using newline characters as a separator.
     * If prefix is set, this will apply the prefix to each line.
     *
     * @return the formatted string
     */
    public static String joinLines(List<String> list, String prefix) {
        List<String> objects = list;

        // Add the prefix if set
        if (prefix != null) {
            // Add the prefix to each item
            ArrayList<String> prefixedObjects = new ArrayList<>(objects.size());
            for (String string : objects) {
                prefixedObjects.add(prefix + " " + string);
            }
            objects = prefixedObjects;
        }

        // Join the strings using a newline character
        return CollectionsKt.joinToString(objects, "\n", "", "", -1, "...", null);
    }

    // Equivalent of a default parameter: uses a bullet character ("•") as the prefix
    public static String joinLinesDefault(List objects, String prefix, int mask, Object marker) {
        // Same mask rule as joinWithPrefixDefault: bit 2 forces the bullet, otherwise the passed
        // prefix, possibly null, is used.
        if ((mask & 2) != 0) {
            prefix = "\u2022";
        }
        return joinLines(objects, prefix);
    }

}
