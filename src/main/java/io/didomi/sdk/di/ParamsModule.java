/*
 * Binds the executor to its static shared instance.
 */
package io.didomi.sdk.di;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.DidomiExecutor;
import javax.inject.Singleton;

@Module
public class ParamsModule {
    @NonNull
    @Provides
    @Singleton
    public DidomiExecutor provideDidomiExecutor() {
        return DidomiExecutor.getInstance();
    }
}
