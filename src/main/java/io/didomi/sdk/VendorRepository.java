package io.didomi.sdk;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.translations.TranslationManager;

/**
 * The vendors and purposes of the loaded configuration.
 */
public class VendorRepository {
    private final ConfigLoader configurationRepository;
    private final TranslationManager languagesHelper;

    public VendorRepository(ConfigLoader configurationRepository, TranslationManager languagesHelper) {
        this.configurationRepository = configurationRepository;
        this.languagesHelper = languagesHelper;
    }
}
