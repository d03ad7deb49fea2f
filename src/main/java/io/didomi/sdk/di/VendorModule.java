/*
 * Provides the single ConsentRepository, built from shared preferences, the vendor repository, the
 * config loader, the consent status manager and the translation manager.
 */
package io.didomi.sdk.di;

import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.v4.ConsentStatusManager;
import javax.inject.Singleton;

@Module
public class VendorModule {
    @Singleton
    @Provides
    public ConsentRepository provideConsentRepository(
            SharedPreferences sharedPreferences,
            VendorRepository vendorRepository,
            ConfigLoader configurationRepository,
            ConsentStatusManager consentStatusManager,
            TranslationManager languagesHelper
    ) {
        return new ConsentRepository(sharedPreferences, vendorRepository, configurationRepository, consentStatusManager, languagesHelper);
    }
}
