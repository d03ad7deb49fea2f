/*
 * Provides view-side singletons: the consent status manager chosen from the remote IAB settings, a
 * UI state repository and a vendor repository.
 */
package io.didomi.sdk.di;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.v4.ConsentStatusManager;
import io.didomi.sdk.v4.TcfV1Support;
import io.didomi.sdk.v4.TcfV2Disabled;
import io.didomi.sdk.tcf.TcfV2Support;
import io.didomi.sdk.ui.UiStateRepository;
import javax.inject.Singleton;

@Module
public class ViewModule {

    @Provides
    @Singleton
    public ConsentStatusManager provideConsentStatusManager(
            ConfigLoader configuration
    ) {
        // A disabled IAB section wins over any version flag. With IAB disabled the result is
        // TcfV2Disabled, even if version 2 is enabled.
        if (!configuration.getRemoteConfig().getApp().getVendors().getIab().isEnabled()) {
            return new TcfV2Disabled();
        }

        // IAB enabled with TCF version 2 enabled gives TcfV2Support. IAB enabled with version 2
        // not enabled falls through to TcfV1Support.
        if (configuration.getRemoteConfig().getApp().getVendors().getIab().isTcfVersionEnabled(2)) {
            return new TcfV2Support();
        }

        return new TcfV1Support();
    }

    @Provides
    @Singleton
    public UiStateRepository provideUiStateRepository() {
        return new UiStateRepository();
    }

    @Provides
    @Singleton
    public VendorRepository provideVendorRepository(
            ConfigLoader configuration,
            TranslationManager languagesHelper
    ) {
        return new VendorRepository(configuration, languagesHelper);
    }
}
