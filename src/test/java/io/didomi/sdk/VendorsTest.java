package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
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

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The preferences opened on the vendors, as the notice's partners link opens them: the vendors
 * list, a vendor's detail, its device storage and the user information.
 */
@Config(qualifiers = "w400dp-h1100dp")
public class VendorsTest extends AppTestBase {
    @Rule
    public StubServerRule stub = new StubServerRule();
    private boolean ready;
    private FragmentActivity activity;

    private void startMain(boolean offline) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (offline) {
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Didomi.getInstance().addEventListener(new EmptyListener() {
            @Override
            public void visit(ReadyEvent event) {
                ready = true;
            }
        });
        activity = Robolectric.buildActivity(main.class).setup().get();
        DidomiTest.idleUntil(() -> ready);
    }

    @After
    public void forgetTheChoices() {
        ConsentChoices.getInstance().reset();
    }

    private View dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.requireDialog().getWindow().getDecorView();
    }

    private View showVendors() {
        Didomi.getInstance().uiProvider.showPreferences(activity, true);
        return dialog("io.didomi.dialog.PREFERENCES");
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The vendor rows' views with the text. */
    private static View row(View root, String name) {
        for (TextView title : PreferencesTest.views(root, TextView.class)) {
            if (title.getId() == R.id.didomi_vendor_title && title.getText().toString().startsWith(name)) {
                return (View) title.getParent();
            }
        }
        throw new AssertionError(name);
    }

    private static List<Integer> vendorStates(View root) {
        List<Integer> states = new ArrayList<>();
        for (RMTristateSwitch switchView : PreferencesTest.views(root, RMTristateSwitch.class)) {
            if (switchView.getId() == R.id.didomi_vendor_switch) {
                states.add(switchView.getState());
            }
        }
        return states;
    }

    @Test
    public void thePartnersLinkShowsTheVendorsSortedByNameWithTheIabTag() throws Exception {
        startMain(true);
        View notice = dialog(NoticePopupFragment.TAG);
        clickText(notice, "VIEW OUR PARTNERS");
        View vendors = dialog("io.didomi.dialog.PREFERENCES");
        screenshot(vendors, "vendors");
        List<String> texts = visibleTexts(vendors.findViewById(R.id.didomi_vendors_list));
        assertEquals(List.of("Select partners", "Our partners", "All partners (5)", "Bridemex", "Sample Ad Network IAB", "Sample Analytics IAB",
                "Sample Geo Ads IAB", "Sample Measurement IAB"), texts);
        TextView iab = row(vendors, "Sample Ad Network").findViewById(R.id.didomi_vendor_title);
        assertEquals(2, ((Spanned) iab.getText()).getSpans(0, iab.length(), ImageSpan.class).length);
    }

    @Test
    public void theAllPartnersRowSetsEveryVendorOnThenOff() throws Exception {
        startMain(true);
        View vendors = showVendors();
        View allPartners = (View) vendors.findViewById(R.id.didomi_bulk_action_title).getParent();
        click(allPartners);
        assertEquals(List.of(2, 2, 2, 2, 2), vendorStates(vendors));
        assertEquals(5, ConsentChoices.getInstance().getEnabledVendors().size());
        click(allPartners);
        assertEquals(List.of(0, 0, 0, 0, 0), vendorStates(vendors));
        assertEquals(5, ConsentChoices.getInstance().getDisabledVendors().size());
        assertEquals(3, ConsentChoices.getInstance().getDisabledLegitimateInterestVendors().size());
    }

    @Test
    public void aVendorSwitchedOffIsStoredSoInTheTokenAndTheTcString() throws Exception {
        startMain(true);
        View vendors = showVendors();
        click((View) vendors.findViewById(R.id.didomi_bulk_action_title).getParent());
        click(row(vendors, "Sample Ad Network").findViewById(R.id.didomi_vendor_switch));
        assertEquals(List.of(2, 0, 2, 2, 2), vendorStates(vendors));
        click(vendors.findViewById(R.id.didomi_vendors_save));

        UserStatus token = Didomi.getInstance().getConsentRepository().getConsentToken();
        assertEquals(Set.of("1"), Set.copyOf(token.getVendorsStatus().getDisabled()));
        assertEquals(Set.of("1"), Set.copyOf(token.getLegitimateInterestVendorsStatus().getDisabled()));
        TCString tcString = TCString.decode(PreferenceManager.getDefaultSharedPreferences(activity).getString("IABTCF_TCString", null));
        assertEquals(Set.of(2, 3, 4), tcString.getVendorConsent().toSet());
        assertEquals(Set.of(2, 3), tcString.getVendorLegitimateInterest().toSet());
        assertNull(dialog("io.didomi.dialog.PREFERENCES"));
    }
}
