/*
 * Supplies the executor by delegating to ParamsModule.provideDidomiExecutor and rejecting a null
 * result.
 */
package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.DidomiExecutor;
import javax.inject.Provider;

public final class DidomiExecutorFactory implements Provider<DidomiExecutor> {
  private final ParamsModule module;

  public DidomiExecutorFactory(ParamsModule module) {
    this.module = module;
  }

  @Override
  public DidomiExecutor get() {
    // The module returns the executor's shared instance from getInstance(), so each call yields
    // that instance.
    return provideDidomiExecutor(module);
  }

  public static DidomiExecutorFactory create(ParamsModule module) {
    return new DidomiExecutorFactory(module);
  }

  public static DidomiExecutor provideDidomiExecutor(ParamsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDidomiExecutor());
  }
}
