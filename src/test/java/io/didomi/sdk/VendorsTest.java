/*
 * Drives the SDK's preferences screens through the host app's main activity under Robolectric and
 * checks what they show and what they store. Each test starts main, waits for the SDK's ready
 * event, then opens a dialog, either from the notice or straight through the UI provider, and
 * finds its views by fragment tag and view id. Clicks and lookups idle the main looper, so
 * fragment transactions and click handlers have run before the assertions read the views or the
 * consent choices. The choices live in a shared ConsentChoices instance, which is reset after each
 * test.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bridemex.drivingtest.AppTestBase;
import com.bridemex.drivingtest.main;
import com.iabtcf.decoder.TCString;

import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.event.EmptyListener;
import io.didomi.sdk.event.ReadyEvent;
import io.didomi.sdk.switchlibrary.RMSwitch;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;
import io.didomi.sdk.text.ConsentChoices;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The preferences opened on the vendors, as the notice's partners link opens them: the vendors
 * list, a vendor's detail, its device storage and the user information.
 */
@Config(qualifiers = "w400dp-h1100dp")
public class VendorsTest extends AppTestBase {
    /**
     * Answers the requests registered with serve during a test, such as the disclosures file in
     * the device storage test.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();
    /**
     * Set by the ready listener and polled by startMain; JUnit makes a new test instance per test,
     * so it starts false each time.
     */
    private boolean ready;
    /**
     * Built by startMain; dialog lookups go through its fragment manager, so startMain must run
     * before any other helper.
     */
    private FragmentActivity activity;

    /** Starts main offline (AppTestBase), so the SDK starts from its assets and caches. */
    private void startMain() throws Exception {
        // The listener is registered before the activity is built, so a ready event sent during
        // setup is still seen.
        Didomi.getInstance().addEventListener(new EmptyListener() {
            @Override
            public void visit(ReadyEvent event) {
                ready = true;
            }
        });
        activity = Robolectric.buildActivity(main.class).setup().get();
        // Blocks until the listener has seen the ready event, so every test runs against an SDK
        // that has reported itself ready.
        DidomiTest.idleUntil(() -> ready);
    }

    @After
    public void forgetTheChoices() {
        // Undoes the toggles a test made, since every test gets the same instance from
        // getInstance.
        ConsentChoices.getInstance().reset();
    }

    /**
     * Idles the main looper first so pending fragment transactions have committed. It then returns
     * the decor view of the dialog under the tag, or null when no fragment has that tag, which
     * lets tests assert that a dialog has closed.
     */
    private View dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.requireDialog().getWindow().getDecorView();
    }

    private View showVendors() {
        // Opens the preferences dialog through the UI provider without going through the notice,
        // and returns its root view once the looper has run.
        Didomi.getInstance().uiProvider.showPreferences(activity, true);
        return dialog("io.didomi.dialog.PREFERENCES");
    }

    /**
     * Runs the click and then the main looper, so any dialog it opens or choice it changes is in
     * place for the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The vendor rows' views with the text. */
    private static View row(View root, String name) {
        for (TextView title : PreferencesTest.views(root, TextView.class)) {
            // Matches on a prefix because IAB vendors carry a tag after the name, as in "Sample Ad
            // Network IAB". The first match wins, and a missing name fails the test with that name
            // as the message.
            if (title.getId() == R.id.didomi_vendor_title && title.getText().toString().startsWith(name)) {
                // The title's parent is the whole row, which takes the click that opens the detail
                // and holds the row's switch.
                return (View) title.getParent();
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Gives one state per vendor row in view order, which is the name order the first test checks.
     * The tests expect 2 for a vendor switched on and 0 for one switched off.
     */
    private static List<Integer> vendorStates(View root) {
        List<Integer> states = new ArrayList<>();
        for (RMTristateSwitch switchView : PreferencesTest.views(root, RMTristateSwitch.class)) {
            // The id filter keeps only per-vendor switches, so the list has exactly one entry per
            // row.
            if (switchView.getId() == R.id.didomi_vendor_switch) {
                states.add(switchView.getState());
            }
        }
        return states;
    }

    @Test
    public void thePartnersLinkShowsTheVendorsSortedByNameWithTheIabTag() throws Exception {
        startMain();
        // On the app's first start the notice is showing, and its partners link leads to the same
        // dialog that showVendors opens.
        View notice = dialog(NoticePopupFragment.TAG);
        clickText(notice, "VIEW OUR PARTNERS");
        View vendors = dialog("io.didomi.dialog.PREFERENCES");
        screenshot(vendors, "vendors");
        List<String> texts = visibleTexts(vendors.findViewById(R.id.didomi_vendors_list));
        // The header texts and the "All partners (5)" bulk row come first, then the five vendors
        // by name, with the IAB ones followed by the IAB tag text.
        assertEquals(List.of("Select partners", "Our partners", "All partners (5)", "Bridemex", "Sample Ad Network IAB", "Sample Analytics IAB",
                "Sample Geo Ads IAB", "Sample Measurement IAB"), texts);
        TextView iab = row(vendors, "Sample Ad Network").findViewById(R.id.didomi_vendor_title);
        // The tag is expected to be drawn with two image spans, so a tag rendered only as plain
        // text fails here.
        assertEquals(2, ((Spanned) iab.getText()).getSpans(0, iab.length(), ImageSpan.class).length);
    }

    @Test
    public void theAllPartnersRowSetsEveryVendorOnThenOff() throws Exception {
        startMain();
        View vendors = showVendors();
        View allPartners = (View) vendors.findViewById(R.id.didomi_bulk_action_title).getParent();
        // The first click turns every vendor on: all five switches read 2 and all five vendors are
        // enabled.
        click(allPartners);
        assertEquals(List.of(2, 2, 2, 2, 2), vendorStates(vendors));
        assertEquals(5, ConsentChoices.getInstance().getEnabledVendors().size());
        // The second click turns them all off. The legitimate-interest list then holds three
        // vendors, not five, so it is narrower than the consent list.
        click(allPartners);
        assertEquals(List.of(0, 0, 0, 0, 0), vendorStates(vendors));
        assertEquals(5, ConsentChoices.getInstance().getDisabledVendors().size());
        assertEquals(3, ConsentChoices.getInstance().getDisabledLegitimateInterestVendors().size());
    }

    @Test
    public void aVendorSwitchedOffIsStoredSoInTheTokenAndTheTcString() throws Exception {
        startMain();
        View vendors = showVendors();
        // Everything is switched on first, so turning one vendor off leaves a single difference to
        // trace into the token and the TC string.
        click((View) vendors.findViewById(R.id.didomi_bulk_action_title).getParent());
        click(row(vendors, "Sample Ad Network").findViewById(R.id.didomi_vendor_switch));
        // The vendor switched off is the second of the five rows in name order.
        assertEquals(List.of(2, 0, 2, 2, 2), vendorStates(vendors));
        click(vendors.findViewById(R.id.didomi_vendors_save));

        UserStatus token = Didomi.getInstance().getConsentRepository().getConsentToken();
        // The vendor is stored in the token by its id, 1, and is disabled both for consent and for
        // legitimate interest.
        assertEquals(Set.of("1"), Set.copyOf(token.getVendorsStatus().getDisabled()));
        assertEquals(Set.of("1"), Set.copyOf(token.getLegitimateInterestVendorsStatus().getDisabled()));
        // The TC string is read from the default shared preferences under its IAB key and decoded
        // with the iabtcf library.
        TCString tcString = TCString.decode(PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_TCString", null));
        // Vendor 1 is gone from both sets. Legitimate interest holds only vendors 2 and 3 of the
        // remaining ones.
        assertEquals(Set.of(2, 3, 4), tcString.getVendorConsent().toSet());
        assertEquals(Set.of(2, 3), tcString.getVendorLegitimateInterest().toSet());
        // Saving closes the preferences dialog.
        assertNull(dialog("io.didomi.dialog.PREFERENCES"));
        // the notice of the app's first start ends with the save
        assertNull(dialog(NoticePopupFragment.TAG));
    }

    @Test
    public void aVendorsDetailShowsItsPurposesWithASwitchForEachBasis() throws Exception {
        startMain();
        // Clicking the row itself, not its switch, opens the vendor's detail.
        click(row(showVendors(), "Sample Ad Network"));
        View detail = dialog(VendorDetailFragment.TAG);
        screenshot(detail, "vendor_detail");
        List<String> texts = visibleTexts(detail);
        // Empty texts are dropped so the indexes stay fixed: 0 is the name, 1 is not checked, and
        // 2 to 5 are the two basis headers, each followed by its bulleted purposes.
        texts.removeIf(String::isEmpty);
        assertEquals("Sample Ad Network", texts.get(0));
        assertEquals(List.of("Data processing based on consent",
                "\u2022 Create a personalised ads profile\n\u2022 Select basic ads\n\u2022 Select personalised ads\n\u2022 Store and/or access information on a device",
                "Data processing based on legitimate interest", "\u2022 Measure ad performance"), texts.subList(2, 6));
        // a new user's choice: consent not given yet, legitimate interest not objected to
        List<RMSwitch> switches = PreferencesTest.views(detail, RMSwitch.class);
        // The first switch is consent and the second is legitimate interest, in the order of the
        // headers above.
        assertFalse(switches.get(0).isChecked());
        assertTrue(switches.get(1).isChecked());

        // Id 1 is the vendor in the Sample Ad Network row, the same id the save test finds in the
        // token.
        Vendor vendor = Didomi.getInstance().vendorRepository.findVendor("1");
        ConsentChoices choices = ConsentChoices.getInstance();
        // Turning consent on adds the vendor to the enabled set and leaves its legitimate interest
        // unobjected.
        click(switches.get(0));
        assertTrue(choices.getEnabledVendors().contains(vendor));
        assertFalse(choices.getDisabledLegitimateInterestVendors().contains(vendor));
        // Switching legitimate interest off records an objection, while the consent given just
        // above stays.
        click(switches.get(1));
        assertTrue(choices.getDisabledLegitimateInterestVendors().contains(vendor));
        assertTrue(choices.getEnabledVendors().contains(vendor));
    }

    @Test
    public void aVendorsDeviceStorageListsTheServedDisclosuresWithNextAndPrevious() throws Exception {
        // The bundled vendor list is read, and vendor 1's disclosure URL is pointed at the
        // disclosures file served from the test server's base URL.
        JSONObject vendorList = new JSONObject(ConfigLoader.readAssetFile(RuntimeEnvironment.getApplication(), "didomi_iab_config_v2.json"));
        vendorList.getJSONObject("vendors").getJSONObject("1").put("deviceStorageDisclosureUrl", System.getProperty("didomi.api.url") + "disclosures.json");
        Context context = RuntimeEnvironment.getApplication();
        // The edited list is written into the files directory under the name the offline start is
        // expected to read it from.
        Files.writeString(new File(context.getFilesDir(), "didomi_iab_config_v2").toPath(), vendorList.toString());
        // The first disclosure is a cookie kept for 31536000 seconds, which is 365 days and is
        // shown as 1 year, for purposes 1 and 2. The second is app storage for purpose 1, with no
        // domain and no age.
        stub.serve("disclosures.json", "{\"disclosures\": ["
                + "{\"identifier\": \"ad_id\", \"type\": \"cookie\", \"maxAgeSeconds\": 31536000, \"domain\": \"ads.example\", \"purposes\": [1, 2]},"
                + "{\"identifier\": \"ad_cache\", \"type\": \"app\", \"purposes\": [1]}]}");
        startMain();
        // online for the disclosures, which come from this machine's stand-in server
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        click(row(showVendors(), "Sample Ad Network"));
        View deviceStorage = dialog(VendorDetailFragment.TAG).findViewById(R.id.didomi_vendor_device_storage);
        // The device storage entry is polled until it is shown, and only then clicked, since the
        // test waits on its visibility before going on.
        DidomiTest.idleUntil(deviceStorage::isShown);
        click(deviceStorage);

        View storage = dialog(DeviceStorageFragment.TAG);
        screenshot(storage, "device_storage");
        TextView disclosure = storage.findViewById(R.id.didomi_device_storage_disclosure);
        assertEquals(List.of("What Sample Ad Network stores on your device",
                "Name: ad_id\nType: Cookie\nDomain: ads.example\nExpiration: Kept for 1 year\n"
                        + "Used for: \u2022 Select basic ads\n\u2022 Store and/or access information on a device\n",
                "Previous", "Next"), visibleTexts(storage).subList(1, 5));
        // On the first disclosure Previous is disabled; on the last one Next is disabled.
        assertFalse(storage.findViewById(R.id.didomi_device_storage_previous).isEnabled());
        click(storage.findViewById(R.id.didomi_device_storage_next));
        // The second disclosure has no domain or expiration, so those lines are left out rather
        // than shown empty.
        assertEquals("Name: ad_cache\nType: App storage\nUsed for: \u2022 Store and/or access information on a device\n", disclosure.getText().toString());
        assertFalse(storage.findViewById(R.id.didomi_device_storage_next).isEnabled());
        click(storage.findViewById(R.id.didomi_device_storage_previous));
        assertTrue(disclosure.getText().toString().startsWith("Name: ad_id\n"));
    }

    @Test
    public void theUserInformationShowsTheUserIdAndTheConsentToken() throws Exception {
        startMain();
        // Agreeing on the notice gives consent to all vendors, which is why the token lists five
        // enabled vendors.
        clickText(dialog(NoticePopupFragment.TAG), "Agree");
        click(showVendors().findViewById(R.id.didomi_user_info_button));
        View information = dialog(UserInformationFragment.TAG);
        screenshot(information, "user_information");
        String text = ((TextView) information.findViewById(R.id.didomi_user_information_text)).getText().toString();
        // The sections are separated by blank lines: section 0 holds the consent token and section
        // 1 the user id.
        String[] sections = text.split("\n\n");
        assertEquals("User ID:\n" + Didomi.getInstance().userRepository.getUserId(), sections[1]);
        assertTrue(sections[0], sections[0].startsWith("Consent token:\n"));
        // 15 is the length of "Consent token:" (14 characters) plus its newline. The rest is
        // Base64 that decodes to the token's JSON.
        JSONObject token = new JSONObject(new String(Base64.decode(sections[0].substring(15), Base64.DEFAULT), StandardCharsets.UTF_8));
        assertEquals(5, token.getJSONObject("vendors").getJSONArray("enabled").length());
    }
}
