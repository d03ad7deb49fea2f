/*
 * Holds the context given at construction and provides three @Singleton bindings from it: the
 * context itself, a ConsentStringEncoder built from it, and the default SharedPreferences for it.
 */
package io.didomi.sdk.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.consent.ConsentStringEncoder;
import javax.inject.Singleton;

@Module
public class ContextModule {
    @NonNull
    private final Context context;

    public ContextModule(@NonNull Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    @NonNull
    public Context getContext() {
        return context;
    }

    @Provides
    @Singleton
    public ConsentStringEncoder provideConsentStringEncoder() {
        return new ConsentStringEncoder(context);
    }

    @NonNull
    @Provides
    @Singleton
    public SharedPreferences provideSharedPreferences() {
        // Uses the default preferences file for this context, so the values stored here are the
        // ones any code reading the default preferences sees.
        return PreferenceManager.getDefaultSharedPreferences(this.context);
    }
}
