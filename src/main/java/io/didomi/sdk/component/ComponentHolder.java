/*
 * Keeps one process-wide injection component in a static field. initialize wraps its four required
 * collaborators in modules, adds any module overrides held in the other static fields, builds a
 * new component and stores it. getComponent hands that stored component to callers. initialize
 * must run before getComponent, and each later initialize replaces the stored component, while
 * objects injected earlier keep what they already received.
 */
package io.didomi.sdk.component;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.ConfigParameters;
import io.didomi.sdk.di.ConfigParamsModule;
import io.didomi.sdk.di.ContextModule;
import io.didomi.sdk.di.CoreModule;
import io.didomi.sdk.di.EventsRepositoryModule;
import io.didomi.sdk.di.ParametersModule;
import io.didomi.sdk.di.StorageModule;
import io.didomi.sdk.di.VendorModule;
import io.didomi.sdk.di.ViewModule;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.user.OrganizationUserRepository;

public final class ComponentHolder {
    /**
     * Null until the first successful initialize; getComponent reads it and throws while it is
     * still null.
     */
    private static DidomiComponent component;
    /**
     * Optional module overrides, null at start. When one is null, initialize leaves that slot
     * empty and the builder creates a default module of its own.
     */
    private static StorageModule storageModule;
    private static VendorModule vendorModule;
    private static ConfigParamsModule configParamsModule;
    private static ViewModule viewModule;

    /**
     * Rebuilds the component on every call, replacing any earlier one; all four arguments are
     * checked for null by Intrinsics.checkNotNullParameter.
     */
    public static final void initialize(Context context, EventsRepository eventsRepository, OrganizationUserRepository organizationUserRepository, ConfigParameters parameters) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        Intrinsics.checkNotNullParameter(organizationUserRepository, "organizationUserRepository");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // These four modules are exactly the ones build refuses to go without, so they are always
        // taken from the arguments. The other modules are either overrides from the static fields
        // or defaults.
        DidomiComponentImpl.Builder builder = DidomiComponentImpl.builder().setCoreModule(new CoreModule(organizationUserRepository)).setContextModule(new ContextModule(context)).setEventsModule(new EventsRepositoryModule(eventsRepository)).setParametersModule(new ParametersModule(parameters));
        Intrinsics.checkNotNullExpressionValue(builder, "builder()\n            .a\u2026ameterModule(parameters))");
        // Modules set beforehand replace the builder's defaults.
        if (storageModule != null) {
            builder.setStorageModule(storageModule);
        }
        if (vendorModule != null) {
            builder.setVendorModule(vendorModule);
        }
        if (configParamsModule != null) {
            builder.setConfigParamsModule(configParamsModule);
        }
        if (viewModule != null) {
            builder.setViewModule(viewModule);
        }
        DidomiComponent build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "builder.build()");
        // Assigned only after build returns, so if build throws, the component from the previous
        // initialize stays in place.
        component = build;
    }

    /**
     * Fails through Intrinsics.throwUninitializedPropertyAccessException when initialize has not
     * run, since component is still null then; the throw after it is never reached.
     */
    public static final DidomiComponent getComponent() {
        DidomiComponent didomiComponent = component;
        if (didomiComponent != null) {
            return didomiComponent;
        }
        Intrinsics.throwUninitializedPropertyAccessException("component");
        throw null;
    }
}
