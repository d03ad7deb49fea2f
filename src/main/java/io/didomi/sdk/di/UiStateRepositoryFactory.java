/*
 * Supplies a UiStateRepository by delegating to ViewModule.provideUiStateRepository and throwing
 * NullPointerException on a null result.
 */
package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.ui.UiStateRepository;
import javax.inject.Provider;

public final class UiStateRepositoryFactory implements Provider<UiStateRepository> {
  private final ViewModule module;

  public UiStateRepositoryFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public UiStateRepository get() {
    // No dependencies; each call asks the module, which constructs a new repository.
    return provideUiStateRepository(module);
  }

  public static UiStateRepositoryFactory create(ViewModule module) {
    return new UiStateRepositoryFactory(module);
  }

  public static UiStateRepository provideUiStateRepository(ViewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUiStateRepository());
  }
}
