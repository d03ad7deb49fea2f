package io.didomi.sdk.translations;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;
import java.util.Set;

/**
 * The language the SDK picks for the device's locale.
 */
public class LocaleUtilsTest {

    @Test
    public void anotherRegionOfTheDevicesLanguageIsPicked() {
        // There is no fr-CA entry, so the same language in another region, fr-FR, wins over en.
        assertEquals("fr-FR", LocaleUtils.findBestLocale(Set.of("en", "fr-FR"), null, new Locale("fr", "CA")));
    }
}
