package io.didomi.sdk;

import io.didomi.sdk.user.UserRepository;

/**
 * What the SDK's public API answers from: the consent, the user and the vendors.
 */
public class ApiConfig {
    private final ConsentRepository consentRepository;
    private final UserRepository userRepository;
    private final VendorRepository vendorRepository;

    /**
     * Keeps the three repositories as given; the fields are final.
     */
    public ApiConfig(ConsentRepository consentRepository, UserRepository userRepository, VendorRepository vendorRepository) {
        this.consentRepository = consentRepository;
        this.userRepository = userRepository;
        this.vendorRepository = vendorRepository;
    }
}
