/*
 * Supplies SharedPreferences by calling ContextModule.provideSharedPreferences, which returns the
 * default preferences for the module's context, and rejects null.
 */
package io.didomi.sdk.di;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesFactory implements Provider<SharedPreferences> {
  private final ContextModule module;

  public SharedPreferencesFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module);
  }

  public static SharedPreferencesFactory create(ContextModule module) {
    return new SharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(ContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences());
  }
}
