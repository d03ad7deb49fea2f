/*
 * Drives the app's main activity under Robolectric with no active network and checks the consent
 * notice it shows on a first start: its texts, where its window sits, and what Agree, Decline or
 * Learn more stores. An EmptyListener registered before each test counts the SDK's ready, agree,
 * decline and details events in fields, and the tests read those counts after their clicks.
 * startMain builds the activity and then waits for the ready count to grow by one, so lookups of
 * the notice fragment by tag come after the SDK is ready. The Agree and Learn more flows end by
 * starting main again and finding no popup, so the choice is kept across starts.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bridemex.drivingtest.AppTestBase;
import com.bridemex.drivingtest.main;

import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.event.AgreeToAllEvent;
import io.didomi.sdk.event.DeclineAllEvent;
import io.didomi.sdk.event.EmptyListener;
import io.didomi.sdk.event.ReadyEvent;
import io.didomi.sdk.event.ShowDetailsEvent;
import io.didomi.sdk.model.ConsentStatus;
import io.didomi.sdk.switchlibrary.RMSwitch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

/**
 * A new user's first start of the app shows the consent notice where the configuration puts it;
 * the user's choice on it (or in the preferences it opens) is stored and sent, and closes it for
 * good.
 */
public class NoticeTest extends AppTestBase {
    /**
     * Counters the listener increments; JUnit makes a new test instance per test, so each test
     * starts them at zero.
     */
    private int readyEvents;
    private int agreeEvents;
    private int declineEvents;
    private int detailsEvents;
    /**
     * Each visit overload handles one event type and bumps its own counter; the instance is kept
     * in a field so the same object is registered before every test.
     */
    private final EmptyListener listener = new EmptyListener() {
        @Override
        public void visit(ReadyEvent event) {
            readyEvents++;
        }

        @Override
        public void visit(AgreeToAllEvent event) {
            agreeEvents++;
        }

        @Override
        public void visit(DeclineAllEvent event) {
            declineEvents++;
        }

        @Override
        public void visit(ShowDetailsEvent event) {
            detailsEvents++;
        }
    };

    /**
     * Runs before each test: with no active network info the app sees no connection, and the
     * listener is added before startMain so the first ready event is counted.
     */
    @Before
    public void offline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Didomi.getInstance().addEventListener(listener);
    }

    /** Starts main as the launcher does and waits for the SDK to be ready. */
    private FragmentActivity startMain() throws Exception {
        // Snapshot before building, so a ready event from an earlier start in the same test (the
        // second startMain call) can't satisfy the wait; the condition needs exactly one more.
        int ready = readyEvents;
        // setup() takes the activity through create, start and resume, as a launch would.
        FragmentActivity activity = Robolectric.buildActivity(main.class).setup().get();
        DidomiTest.idleUntil(() -> readyEvents == ready + 1);
        return activity;
    }

    /**
     * Returns null when no fragment carries the tag, which the tests use to assert that no notice
     * is shown; the cast assumes any fragment found is a DialogFragment.
     */
    private static DialogFragment notice(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void thePopupShowsTheConfiguredNoticeAndAgreeStoresAllEnabledForGood() throws Exception {
        FragmentActivity activity = startMain();
        DialogFragment popup = notice(activity, NoticePopupFragment.TAG);
        View view = popup.requireView();
        // Taken before the click, while the popup is still in its window.
        screenshot(activity, popup, "notice_popup");
        List<String> texts = visibleTexts(view);
        // The message text must come first among the visible texts; passing the whole list as the
        // assertion message prints it on failure.
        assertTrue(texts.toString(), texts.get(0).startsWith("We and our partners use cookies"));
        assertTrue(texts.toString(), texts.containsAll(List.of("VIEW OUR PARTNERS", "Agree", "Learn more", "Decline")));

        clickText(view, "Agree");
        // The popup goes away through a fragment transaction, so the wait repeats until it is no
        // longer added.
        DidomiTest.idleUntil(() -> !popup.isAdded());
        assertEquals(1, agreeEvents);
        UserStatus status = Didomi.getInstance().getConsentRepository().getConsentToken();
        // All four groups (purposes, vendors, and their legitimate-interest counterparts) must
        // have something enabled and nothing disabled; the non-empty check stops an empty status
        // from passing.
        for (ConsentStatus choices : List.of(status.getPurposesStatus(), status.getVendorsStatus(), status.getLegitimateInterestPurposesStatus(), status.getLegitimateInterestVendorsStatus())) {
            assertFalse(choices.getEnabled().isEmpty());
            assertTrue(choices.getDisabled().isEmpty());
        }

        FragmentActivity next = startMain();
        // Idling lets any pending fragment transaction of the new start run before the null check,
        // so a late popup would still be caught.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notice(next, NoticePopupFragment.TAG));
    }

    @Test
    public void theBottomBannerShowsWhereTheConfigurationSaysAndDeclineStoresAllDisabled() throws Exception {
        // the bundled configuration with its notice at the bottom, before the app's start shows it
        Didomi.getInstance().onReady(() -> {
            try {
                // getDeclaredField finds the field even if it is not public, and setAccessible is
                // what lets set() write a non-public one.
                Field position = Configuration.NoticeConfiguration.class.getDeclaredField("position");
                position.setAccessible(true);
                position.set(Didomi.getInstance().configurationRepository.getRemoteConfig().getNotice(), "bottom");
            } catch (ReflectiveOperationException e) {
                // A missing field or refused access fails the test here, rather than leaving the
                // default position and a null banner below.
                throw new AssertionError(e);
            }
        });
        FragmentActivity activity = startMain();
        // Null if the position change did not take effect and a popup was shown instead, which
        // fails the test at the screenshot.
        DialogFragment banner = notice(activity, NoticeBottomFragment.TAG);
        screenshot(activity, banner, "notice_bottom");
        assertTrue(visibleTexts(banner.requireView()).containsAll(List.of("Agree", "Learn more", "Decline")));

        clickText(banner.requireView(), "Decline");
        DidomiTest.idleUntil(() -> !banner.isAdded());
        assertEquals(1, declineEvents);
        // the configuration's denyAppliesToLegitimateInterest refuses legitimate interest too
        UserStatus status = Didomi.getInstance().getConsentRepository().getConsentToken();
        // The reverse of the agree case: every group has refusals and no entry enabled.
        for (ConsentStatus choices : List.of(status.getPurposesStatus(), status.getVendorsStatus(), status.getLegitimateInterestPurposesStatus(), status.getLegitimateInterestVendorsStatus())) {
            assertTrue(choices.getEnabled().isEmpty());
            assertFalse(choices.getDisabled().isEmpty());
        }
    }

    @Test
    public void learnMoreOpensThePreferencesOverTheNoticeAndTheirSaveEndsIt() throws Exception {
        FragmentActivity activity = startMain();
        DialogFragment popup = notice(activity, NoticePopupFragment.TAG);
        clickText(popup.requireView(), "Learn more");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one details event from the Learn more click.
        assertEquals(1, detailsEvents);
        // getValue() is unboxed here, so a LiveData that never got a value fails the test with a
        // NullPointerException.
        assertTrue(Didomi.getInstance().uiProvider.observePreferencesVisible().getValue());
        // The notice is still added under the preferences; only their save removes it.
        assertTrue(popup.isAdded());

        // all agreed but two purposes, saved: the notice ends with the preferences, for good
        View preferences = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.PREFERENCES")).requireView();
        // Order matters: Agree to all first turns every control on, the two switches then turn
        // those purposes off, and save stores that; each click is followed by an idle so its
        // update lands first.
        for (View control : List.of(preferences.findViewById(R.id.didomi_agree_to_all), PreferencesTest.control(preferences, "Select basic ads", RMSwitch.class),
                PreferencesTest.control(preferences, "Store and/or access information on a device", RMSwitch.class), preferences.findViewById(R.id.didomi_save))) {
            control.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        DidomiTest.idleUntil(() -> !popup.isAdded());
        // Set.copyOf compares without regard to order or duplicates; the two IDs are the purposes
        // whose switches were clicked.
        assertEquals(Set.of("select_basic_ads", "cookies"), Set.copyOf(Didomi.getInstance().getConsentRepository().getConsentToken().getPurposesStatus().getDisabled()));
        FragmentActivity next = startMain();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notice(next, NoticePopupFragment.TAG));
    }

    /** Draws the activity, dimmed, with the notice's window where its gravity puts it. */
    private static void screenshot(Activity activity, DialogFragment notice, String name) throws Exception {
        // The notice's window is laid out and drawn by hand onto the activity's bitmap, since the
        // test run does not composite separate windows into one image.
        View screen = activity.getWindow().getDecorView();
        View window = notice.requireDialog().getWindow().getDecorView();
        // laid out as its window's match_parent width would be on the screen
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Alpha 0x99 (153 of 255, about 60%) black over the activity, as a dim behind the dialog.
        canvas.drawColor(0x99000000);
        Rect place = new Rect();
        // Gravity.apply places a box of the window's size inside the screen rect by the dialog's
        // gravity; for example a bottom gravity with a 300px window on an 800px screen gives
        // place.top 500, and a centered one gives 250.
        Gravity.apply(notice.requireDialog().getWindow().getAttributes().gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, screen.getWidth(), screen.getHeight()), place);
        canvas.translate(place.left, place.top);
        window.draw(canvas);
        // The path is relative to the working directory; mkdirs creates target/screenshots if it
        // is missing.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
