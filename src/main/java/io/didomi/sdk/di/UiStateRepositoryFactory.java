package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.ui.UiStateRepository;
import javax.inject.Provider;

/**
 * Each get() yields a new UiStateRepository, since the module method constructs one per call and
 * nothing here caches it.
 */
public final class ThemeModule implements Provider<UiStateRepository> {
  private final ViewModule module;

  public ThemeModule(ViewModule module) {
    this.module = module;
  }

  @Override
  public UiStateRepository get() {
    return provideDefaultState(module);
  }

  public static ThemeModule create(ViewModule module) {
    return new ThemeModule(module);
  }

  public static UiStateRepository provideDefaultState(ViewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultState());
  }
}
