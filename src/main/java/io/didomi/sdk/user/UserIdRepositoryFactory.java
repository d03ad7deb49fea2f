/*
 * A javax.inject Provider that builds a UserRepository from a SharedPreferences provider. get()
 * asks the inner provider for preferences and constructs a new repository on every call, so each
 * instance loads, or creates, the stored user id itself. The static create and newInstance helpers
 * build the factory and the repository directly.
 */
package io.didomi.sdk.user;

import android.content.SharedPreferences;

import javax.inject.Provider;

public final class UserIdRepositoryFactory implements Provider {

    public UserIdRepositoryFactory(Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider =sharedPreferencesProvider;
    }

    @Override
    public UserRepository get() {
        return newInstance(sharedPreferencesProvider.get());
    }

    public static UserIdRepositoryFactory create(Provider<SharedPreferences> sharedPreferencesProvider) {
        return new UserIdRepositoryFactory(sharedPreferencesProvider);
    }

    public static UserRepository newInstance(SharedPreferences sharedPreferences) {
        return new UserRepository(sharedPreferences);
    }

    private final Provider<SharedPreferences> sharedPreferencesProvider;
}
