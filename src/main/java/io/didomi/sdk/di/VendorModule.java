package io.didomi.sdk.di;

import android.content.SharedPreferences;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.tcf.TcfRepository;
import javax.inject.Singleton;

@Module
public class VendorModule {
    /**
     * Singleton: the first set of dependencies passed in is the one the consent repository keeps
     * for the component's lifetime.
     */
    @Singleton
    @Provides
    public ConsentRepository provideConsentRepository(
            SharedPreferences sharedPreferences,
            VendorRepository vendorRepository,
            ConfigurationRepository configurationRepository,
            TcfRepository tcfRepository,
            LanguagesHelper languagesHelper
    ) {
        return new ConsentRepository(sharedPreferences, vendorRepository, configurationRepository, tcfRepository, languagesHelper);
    }
}
