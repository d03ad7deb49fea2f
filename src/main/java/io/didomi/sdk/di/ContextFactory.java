/*
 * Exposes the Context held by a ContextModule as a provider, failing with NullPointerException if
 * the module's context is null.
 */
package io.didomi.sdk.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final ContextModule module;

  public ContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Returns the same stored context on every call, because the module only hands back its field.
    return provideContext(module);
  }

  public static ContextFactory create(ContextModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(ContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
