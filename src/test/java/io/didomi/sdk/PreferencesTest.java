/*
 * Opens the SDK's preferences dialog over the app's main activity, offline and on a tall screen,
 * and checks its list, the Agree/Disagree to all buttons and what Save stores. Before each test a
 * listener is registered that appends the class of each ready, save and consent change event to
 * events in arrival order, and the app is started and awaited until its ready event. Helpers walk
 * the view tree: views collects shown views of a type depth-first, states reduces switches and
 * objection boxes to one on/off reading each, and control finds a row's widget by that row's only
 * text. The shared ConsentChoices singleton is reset after each test.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.bridemex.drivingtest.AppTestBase;
import com.bridemex.drivingtest.main;
import com.iabtcf.decoder.TCString;

import io.didomi.sdk.event.ConsentChangeEvent;
import io.didomi.sdk.event.EmptyListener;
import io.didomi.sdk.event.ReadyEvent;
import io.didomi.sdk.event.SaveEvent;
import io.didomi.sdk.switchlibrary.RMSwitch;
import io.didomi.sdk.text.ConsentChoices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The preferences the app opens through Didomi.showPreferences: the purposes by category, the
 * bulk buttons, and Save storing what the list shows.
 */
@Config(qualifiers = "w400dp-h1100dp")
public class PreferencesTest extends AppTestBase {
    /**
     * A list rather than a set, so the save test can check which events came and in what order.
     */
    private final List<Class<?>> events = new ArrayList<>();
    private FragmentActivity activity;

    @Before
    public void startTheAppOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Didomi.getInstance().addEventListener(new EmptyListener() {
            @Override
            public void visit(ReadyEvent event) {
                events.add(ReadyEvent.class);
            }

            @Override
            public void visit(SaveEvent event) {
                events.add(SaveEvent.class);
            }

            @Override
            public void visit(ConsentChangeEvent event) {
                events.add(ConsentChangeEvent.class);
            }
        });
        activity = Robolectric.buildActivity(main.class).setup().get();
        // The listener is added before main is built, so the ready event the start fires is
        // recorded.
        DidomiTest.idleUntil(() -> events.contains(ReadyEvent.class));
    }

    @After
    public void forgetTheChoices() {
        ConsentChoices.getInstance().reset();
    }

    /**
     * The idle runs the fragment transaction showPreferences starts; the lookup returns null if
     * none was added, and the cast assumes the tagged fragment is a PreferencesDialogFragment.
     */
    private PreferencesDialogFragment showPreferences() {
        Didomi.getInstance().showPreferences(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferencesDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.PREFERENCES");
    }

    /**
     * Idling after the click lets posted UI updates land before the caller's next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order depth-first, so results follow the layout order; isShown needs the view and all
     * its ancestors to be visible and attached, so views inside a hidden group are visited but not
     * collected.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * A switch reads as on when checked; an objection box is negated, because a checked objection
     * turns that legitimate interest off (see the save test). With everything agreed the list
     * holds only true, which the tests collapse through a HashSet to [true].
     */
    private static List<Boolean> states(View root) {
        List<Boolean> states = new ArrayList<>();
        for (RMSwitch switchView : views(root, RMSwitch.class)) {
            states.add(switchView.isChecked());
        }
        for (CheckBox box : views(root, CheckBox.class)) {
            states.add(!box.isChecked());
        }
        return states;
    }

    /** The row's switch or box of the row that shows the text. */
    static View control(View root, String text, Class<? extends View> type) {
        // Scans every shown group in pre-order; requiring the group's visible texts to be exactly
        // this one text rejects enclosing groups that show other texts too, and the widget check
        // rejects a group that holds only the label.
        for (ViewGroup row : views(root, ViewGroup.class)) {
            if (visibleTexts(row).equals(List.of(text)) && !views(row, type).isEmpty()) {
                return views(row, type).get(0);
            }
        }
        // No match fails the test with the text as the message.
        throw new AssertionError(text);
    }

    @Test
    public void theListShowsTheConfiguredCategoriesWithASwitchForEachPurpose() throws Exception {
        PreferencesDialogFragment dialog = showPreferences();
        screenshot(dialog.requireDialog().getWindow().getDecorView(), "preferences");
        View root = dialog.requireView();
        List<String> texts = visibleTexts(root);
        // Empty texts are dropped so the comparison covers only words on screen.
        texts.removeIf(String::isEmpty);
        assertEquals(Arrays.asList("Driving Test", "Your privacy choices", "Choose what Driving Test and its partners may do.",
                "Store and/or access information on a device",
                "Advertising", "Select basic ads", "Create a personalised ads profile", "Select personalised ads", "Measure ad performance", "Object to legitimate interest",
                "Measurement", "Measure content performance", "Object to legitimate interest", "Develop and improve products", "Object to legitimate interest",
                "Disagree to all", "Agree to all", "Save"), texts);
        // One switch per listed purpose: 1 under no category, 4 under Advertising and 2 under
        // Measurement give 7.
        assertEquals(7, views(root, RMSwitch.class).size());
    }

    @Test
    public void agreeToAllTurnsEverySwitchOnAndDisagreeToAllEverySwitchOffWithEachObjection() {
        View root = showPreferences().requireView();
        click(root.findViewById(R.id.didomi_agree_to_all));
        // Passing the states through a HashSet leaves a single value only if every control agrees:
        // [true] after Agree to all, and [false] after Disagree to all, which also means every
        // objection box ends checked.
        assertEquals(List.of(true), new ArrayList<>(new HashSet<>(states(root))));
        click(root.findViewById(R.id.didomi_disagree_to_all));
        assertEquals(List.of(false), new ArrayList<>(new HashSet<>(states(root))));
    }

    @Test
    public void saveStoresAPurposeSwitchedOffAndAnObjectionAndClosesThePreferences() throws Exception {
        Didomi didomi = Didomi.getInstance();
        // opened and left before the user agrees: the next preferences show the agreed consent
        showPreferences().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Stores agreement to all four groups directly, with "click" as the action, as the
        // notice's Agree would.
        didomi.getConsentRepository().setUserStatus(true, true, true, true, "click", didomi.apiEventsRepository, didomi.getEventsRepository());
        View root = showPreferences().requireView();
        assertEquals(List.of(true), new ArrayList<>(new HashSet<>(states(root))));
        click(control(root, "Select basic ads", RMSwitch.class));
        // The switch's parent is the purpose's row; the row right after it in the same list is
        // taken to hold that purpose's objection box.
        View measureContent = (View) control(root, "Measure content performance", RMSwitch.class).getParent();
        ViewGroup list = (ViewGroup) measureContent.getParent();
        click(views(list.getChildAt(list.indexOfChild(measureContent) + 1), CheckBox.class).get(0));
        // Cleared just before Save so only the events Save fires are compared: the consent change,
        // then the save.
        events.clear();
        click(root.findViewById(R.id.didomi_save));

        UserStatus token = didomi.getConsentRepository().getConsentToken();
        assertEquals(Set.of("select_basic_ads"), new HashSet<>(token.getPurposesStatus().getDisabled()));
        assertEquals(Set.of("measure_content_performance"), new HashSet<>(token.getLegitimateInterestPurposesStatus().getDisabled()));
        // The IAB TCF string the SDK writes to default shared preferences, decoded with the iabtcf
        // library.
        TCString tcString = TCString.decode(PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_TCString", null));
        // Under TCF v2 numbering purpose 2 (basic ads) is missing from the consents after its
        // switch was turned off.
        assertEquals(Set.of(1, 3, 4, 7, 8, 10), tcString.getPurposesConsent().toSet());
        // Purpose 8, content measurement, is missing from legitimate interest after its objection;
        // 7 and 10 keep theirs.
        assertEquals(Set.of(7, 10), tcString.getPurposesLITransparency().toSet());
        assertEquals(Arrays.asList(ConsentChangeEvent.class, SaveEvent.class), events);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.PREFERENCES"));
        assertFalse(((io.didomi.sdk.ui.MobileUiProvider) didomi.uiProvider).isPreferencesVisible());
        // reopened: what was stored, those two off
        root = showPreferences().requireView();
        assertFalse(((RMSwitch) control(root, "Select basic ads", RMSwitch.class)).isChecked());
        // Exactly two controls read off: the basic-ads switch and the content-measurement
        // objection box.
        assertEquals(2, java.util.Collections.frequency(states(root), false));
    }
}
