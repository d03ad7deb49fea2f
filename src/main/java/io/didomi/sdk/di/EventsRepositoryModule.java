/*
 * Wraps an EventsRepository created outside the graph so that it can be injected. The provider
 * method returns that same instance every time.
 */
package io.didomi.sdk.di;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.event.EventsRepository;
import javax.inject.Singleton;

@Module
public class EventsRepositoryModule {
    public EventsRepositoryModule(@NotNull EventsRepository eventsRepository) {
        this.eventsRepository = eventsRepository;
    }

    @NonNull
    private final EventsRepository eventsRepository;

    @Provides
    @Singleton
    public EventsRepository getEventsRepository() {
        return eventsRepository;
    }
}
