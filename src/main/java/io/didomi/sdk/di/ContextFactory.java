package io.didomi.sdk.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the Context held by the given ContextModule; a null context fails with
 * NullPointerException.
 */
public final class HttpModule implements Provider<Context> {
  private final ContextModule module;

  public HttpModule(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static HttpModule create(ContextModule module) {
    return new HttpModule(module);
  }

  public static Context provideContext(ContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
