/*
 * Builds an ApiConfig on demand from three javax.inject providers, one each for the consent, user
 * and vendor repositories. get asks every provider again on each call, so whether two configs
 * share a repository is up to those providers. create is a static shorthand for the constructor.
 */
package io.didomi.sdk;

import io.didomi.sdk.user.UserRepository;

import javax.inject.Provider;

public final class ApiConfigFactory implements Provider<ApiConfig> {
    private final Provider<ConsentRepository> consentRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<VendorRepository> vendorRepositoryProvider;

    public ApiConfigFactory(Provider<ConsentRepository> consentRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<VendorRepository> vendorRepositoryProvider) {
        this.consentRepositoryProvider = consentRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.vendorRepositoryProvider = vendorRepositoryProvider;
    }

    @Override
    public ApiConfig get() {
        // Each argument goes to the ApiConfig constructor in the same order: consent, then user,
        // then vendor.
        return new ApiConfig(consentRepositoryProvider.get(), userRepositoryProvider.get(), vendorRepositoryProvider.get());
    }

    public static ApiConfigFactory create(Provider<ConsentRepository> consentRepositoryProvider, Provider<UserRepository> userRepositoryProvider, Provider<VendorRepository> vendorRepositoryProvider) {
        return new ApiConfigFactory(consentRepositoryProvider, userRepositoryProvider, vendorRepositoryProvider);
    }
}
