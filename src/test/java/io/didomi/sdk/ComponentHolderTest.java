/*
 * Builds the SDK's component from a context, new event and user repositories and config parameters
 * with a test key. It then injects a fresh Didomi instance and checks what that instance received.
 * The vendor repository must list the vendors of the bundled configuration, and the UI provider
 * must be the mobile one.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import io.didomi.sdk.component.ComponentHolder;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.ui.MobileUiProvider;
import io.didomi.sdk.user.OrganizationUserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Set;
import java.util.TreeSet;

/**
 * The component builds from its modules and fills the Didomi instance with services of the bundled
 * configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class ComponentHolderTest {
    @Test
    public void theComponentFillsDidomiWithTheServicesOfTheBundledConfiguration() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the configuration comes from the app's assets, so the vendor
        // list is fixed.
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ComponentHolder.initialize(context, new EventsRepository(), new OrganizationUserRepository(), new ConfigParameters("test-key", null, null, true, null, null));
        // A new Didomi is used instead of the shared one, so only the injection fills its fields.
        Didomi didomi = new Didomi();
        ComponentHolder.getComponent().injectDidomi(didomi);

        // A TreeSet compares the ids without regard to order or duplicates.
        Set<String> vendors = new TreeSet<>();
        for (Vendor vendor : didomi.vendorRepository.getVendors()) {
            vendors.add(vendor.getId());
        }
        assertEquals(new TreeSet<>(java.util.Arrays.asList("1", "2", "3", "4", "bridemex")), vendors);
        assertTrue(didomi.uiProvider instanceof MobileUiProvider);
    }
}
