package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.consent.ConsentStringEncoder;
import javax.inject.Provider;

/**
 * Supplies a ConsentStringEncoder; each get() has the module build a new one from its context,
 * with no caching here.
 */
public final class RemoteModule implements Provider<ConsentStringEncoder> {
  private final ContextModule module;

  public RemoteModule(ContextModule module) {
    this.module = module;
  }

  @Override
  public ConsentStringEncoder get() {
    return provideLocalStorage(module);
  }

  public static RemoteModule create(ContextModule module) {
    return new RemoteModule(module);
  }

  public static ConsentStringEncoder provideLocalStorage(ContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalStorage());
  }
}
