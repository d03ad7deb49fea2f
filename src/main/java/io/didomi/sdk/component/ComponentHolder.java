package io.didomi.sdk.component;

import android.content.Context;

import i.x.c.k_2;

import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.di.component.modules.ConfigParamsModule;
import io.didomi.sdk.di.component.modules.ContextModule;
import io.didomi.sdk.di.component.modules.CoreModule;
import io.didomi.sdk.di.component.modules.EventsRepositoryModule;
import io.didomi.sdk.di.component.modules.ParametersModule;
import io.didomi.sdk.di.component.modules.StorageModule;
import io.didomi.sdk.di.component.modules.VendorModule;
import io.didomi.sdk.di.component.modules.ViewModule;
import io.didomi.sdk.events.EventsRepository;
import io.didomi.sdk.user.OrganizationUserRepository;

/**
 * Process-wide holder of the single component; static module fields let modules be supplied before
 * initialize.
 */
public final class ComponentHolder {
    private static DidomiComponent component;
    private static StorageModule storageModule;
    private static VendorModule vendorModule;
    private static ConfigParamsModule configParamsModule;
    private static ViewModule viewModule;

    /**
     * Rebuilds the component on every call, replacing any earlier one; all four arguments are
     * checked for null by k_2.d.
     */
    public static final void initialize(Context context, EventsRepository eventsRepository, OrganizationUserRepository organizationUserRepository, ConfigParameters parameters) {
        k_2.d(context, "context");
        k_2.d(eventsRepository, "eventsRepository");
        k_2.d(organizationUserRepository, "organizationUserRepository");
        k_2.d(parameters, "parameters");
        DidomiComponentImpl.Builder builder = DidomiComponentImpl.builder().setCoreModule(new CoreModule(organizationUserRepository)).setContextModule(new ContextModule(context)).setEventsModule(new EventsRepositoryModule(eventsRepository)).setParametersModule(new ParametersModule(parameters));
        k_2.c(builder, "builder()\n            .a\u2026ameterModule(parameters))");
        // Modules set beforehand replace the builder's defaults.
        if (storageModule != null) {
            builder.setStorageModule(storageModule);
        }
        if (vendorModule != null) {
            builder.setVendorModule(vendorModule);
        }
        if (configParamsModule != null) {
            builder.setConsentModule(configParamsModule);
        }
        if (viewModule != null) {
            builder.setViewModule(viewModule);
        }
        DidomiComponent build = builder.build();
        k_2.c(build, "builder.build()");
        component = build;
    }

    /**
     * Fails through k_2.o when initialize has not run, since component is still null then; the
     * throw after it is never reached.
     */
    public static final DidomiComponent getComponent() {
        DidomiComponent didomiComponent = component;
        if (didomiComponent != null) {
            return didomiComponent;
        }
        k_2.o("component");
        throw null;
    }
}
