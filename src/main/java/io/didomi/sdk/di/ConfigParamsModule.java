/*
 * Declares how the networking and context helpers are built and how they depend on each other.
 * ContextHelper comes from the context and config parameters, HttpRequestHelper from
 * ContextHelper, and RemoteClient from the context, ConnectivityHelper and HttpRequestHelper.
 * Every binding is @Singleton, so consumers in one component share each helper.
 */
package io.didomi.sdk.di;

import android.content.Context;

import androidx.annotation.NonNull;

import dagger.Module;
import dagger.Provides;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.remote.ConnectivityHelper;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.remote.RemoteClient;
import io.didomi.sdk.translations.LocaleResources;
import javax.inject.Singleton;

@Module
public class ConfigParamsModule {
    @Provides
    @Singleton
    public ContextHelper provideContextHelper(
            @NonNull Context context,
            ConfigParameters parameters
    ) {
        // Built once per component; HttpRequestHelper, and through it RemoteClient, depend on this
        // instance.
        return new ContextHelper(context, parameters);
    }

    @Provides
    @Singleton
    public LocaleResources provideLocaleResources(
            @NonNull Context context
    ) {
        return new LocaleResources(context);
    }

    @Provides
    @Singleton
    public HttpRequestHelper provideHttpRequestHelper(
            ContextHelper contextHelper
    ) {
        return new HttpRequestHelper(contextHelper);
    }

    @Provides
    @Singleton
    public ConnectivityHelper provideConnectivityHelper(
            @NonNull Context context
    ) {
        return new ConnectivityHelper(context);
    }


    @Provides
    @Singleton
    public RemoteClient provideRemoteClient(
            @NonNull Context context,
            ConnectivityHelper connectivityHelper,
            HttpRequestHelper httpRequestHelper
    ) {
        // Built on the ConnectivityHelper and HttpRequestHelper bindings above, so remote calls
        // use the same helper instances as other consumers of those bindings.
        return new RemoteClient(context, connectivityHelper, httpRequestHelper);
    }
}
