package io.didomi.sdk.di;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.VendorRepository;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.resources.LanguagesHelper;
import io.didomi.sdk.tcf.TcfRepository;
import io.didomi.sdk.v4.TcfV1Support;
import io.didomi.sdk.v4.TcfV2Disabled;
import io.didomi.sdk.tcf.TcfV2Support;
import io.didomi.sdk.ui.UiStateRepository;
import javax.inject.Singleton;

@Module
public class ViewModule {

    @Provides
    @Singleton
    public TcfRepository provideTcfRepository(
            ConfigurationRepository configuration
    ) {
        // The enabled check runs first, so a disabled TCF setting wins even when version 2 is also
        // configured.
        if (!configuration.getRemoteConfig().getApp().getIabConfig().getTcf().isEnabled()) {
            return new TcfV2Disabled();
        }

        if (configuration.getRemoteConfig().getApp().getIabConfig().getTcf().hasVersion(2)) {
            return new TcfV2Support();
        }

        // Reached when TCF is enabled but version 2 is absent, whatever other version is listed.
        return new TcfV1Support();
    }

    @Provides
    @Singleton
    public UiStateRepository provideDefaultState() {
        return new UiStateRepository();
    }

    @Provides
    @Singleton
    public VendorRepository provideVendorRepository(
            ConfigurationRepository configuration,
            LanguagesHelper languagesHelper
    ) {
        return new VendorRepository(configuration, languagesHelper);
    }
}
