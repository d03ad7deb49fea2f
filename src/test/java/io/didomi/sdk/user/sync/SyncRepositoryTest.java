package io.didomi.sdk.user.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.remote.HttpRequestHelper;
import io.didomi.sdk.user.OrganizationUserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * The sync frequency is in seconds: the configuration's default, 86400, is one day.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncRepositoryTest {
    @Test
    public void aSyncIsDueOnceTheLastOneIsFrequencySecondsOld() {
        ConsentRepository consent = new ConsentRepository(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), null, null, null, null);
        SyncRepository sync = new SyncRepository(consent, new EventsRepository(), new HttpRequestHelper(null), new OrganizationUserRepository());
        long hour = 3600 * 1000L;
        assertFalse(sync.isWithinAge(86400, new Date(System.currentTimeMillis() - 3 * hour)));
        assertTrue(sync.isWithinAge(86400, new Date(System.currentTimeMillis() - 25 * hour)));
        assertTrue(sync.isWithinAge(86400, null));
    }
}
