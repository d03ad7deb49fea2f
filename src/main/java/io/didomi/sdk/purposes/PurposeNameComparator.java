/*
 * Orders consent items by their translated names, compared case-insensitively after Unicode
 * decomposition.
 */
package io.didomi.sdk.purposes;

import java.text.Normalizer;
import java.util.Comparator;

import io.didomi.sdk.model.ConsentItem;
import io.didomi.sdk.translations.TranslationManager;
import kotlin.text.StringsKt;

public final class PurposeNameComparator implements Comparator<ConsentItem> {

    private final TranslationManager languagesHelper;

    public PurposeNameComparator(TranslationManager languagesHelper) {
        this.languagesHelper = languagesHelper;
    }

    @Override
    public int compare(ConsentItem purpose1, ConsentItem purpose2) {
        String name1 = TranslationManager.getTranslationDefaults(languagesHelper, purpose1.getName(), null, null, null, 14, null);
        String name2 = TranslationManager.getTranslationDefaults(languagesHelper, purpose2.getName(), null, null, null, 14, null);

        // NFD splits an accented letter into its base letter plus a combining mark, so É sorts
        // beside E instead of after Z. For example, Écran now comes before Fichier.
        name1 = Normalizer.normalize(name1, Normalizer.Form.NFD);
        name2 = Normalizer.normalize(name2, Normalizer.Form.NFD);

        return StringsKt.compareTo(name1, name2, true);
    }
}
