/*
 * Builds the SDK's purpose list view model from the bundled configuration, offline, after storing
 * agreement to everything, then checks its starting state and what refusing all leaves on. The
 * consent repository, the vendor repository and the model share the same loader and translations.
 * ConsentChoices is a singleton, reset after the consent is stored and again after the test.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.purposes.PurposeListViewModel;
import io.didomi.sdk.purposes.PurposeListViewModelFactory;
import io.didomi.sdk.tcf.TcfV2Support;
import io.didomi.sdk.text.ConsentChoices;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.ui.MobileUiProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The purpose list starts from the stored choices; refusing all leaves a purpose the vendors use
 * only on legitimate interest enabled under TCF v2, since it needs no consent.
 */
@RunWith(RobolectricTestRunner.class)
public class PurposeListViewModelTest {
    @After
    public void forgetTheChoices() {
        ConsentChoices.getInstance().reset();
    }

    @Test
    public void startsFromTheStoredChoicesAndRefusingAllKeepsALegitimateInterestOnlyPurpose() {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Loads the bundled configuration through ConfigLoaderTest's helper, with no active
        // network.
        ConfigLoader loader = ConfigLoaderTest.load(context);
        TranslationManager translations = new TranslationManager(loader, new LocaleResources(context));
        VendorRepository vendors = new VendorRepository(loader, translations);
        ConsentRepository consent = new ConsentRepository(PreferenceManager.getDefaultSharedPreferences(context), vendors, loader, new TcfV2Support(), translations);
        // Agreement to every group is stored before the model exists, so the model's starting
        // state comes from storage.
        consent.setUserStatus(true, true, true, true, "click", ConsentRepositoryTest.NO_API_EVENTS, new EventsRepository());
        ConsentChoices.getInstance().reset();

        PurposeListViewModel model = PurposeListViewModelFactory.newInstance(null, loader, consent, null, new EventsRepository(), translations, new LocaleResources(context), ConsentChoices.getInstance(), new MobileUiProvider(), vendors);
        // With everything agreed, the enabled purposes equal the required ones and the
        // legitimate-interest ones are all enabled.
        assertEquals(vendors.getRequiredPurposes(), model.getEnabledPurposes());
        assertEquals(vendors.getLegitimateInterestPurposes(), model.getEnabledLegitimatePurposes());

        model.setAllPurposesEnabled(false);
        // improve_products stays on after refusing all, while cookies turns off, and the
        // legitimate-interest list is emptied.
        assertTrue(model.isPurposeEnabled(vendors.findPurpose("improve_products")));
        assertFalse(model.isPurposeEnabled(vendors.findPurpose("cookies")));
        assertTrue(model.getEnabledLegitimatePurposes().isEmpty());
    }
}
