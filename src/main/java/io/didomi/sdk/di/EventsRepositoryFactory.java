/*
 * Exposes the EventsRepository stored in an EventsRepositoryModule as a provider, throwing
 * NullPointerException if it is null.
 */
package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.event.EventsRepository;
import javax.inject.Provider;

public final class EventsRepositoryFactory implements Provider<EventsRepository> {
  private final EventsRepositoryModule module;

  public EventsRepositoryFactory(EventsRepositoryModule module) {
    this.module = module;
  }

  @Override
  public EventsRepository get() {
    // Each call returns the module's single stored repository, never a new one.
    return provideEventsRepository(module);
  }

  public static EventsRepositoryFactory create(EventsRepositoryModule module) {
    return new EventsRepositoryFactory(module);
  }

  public static EventsRepository provideEventsRepository(EventsRepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getEventsRepository());
  }
}
