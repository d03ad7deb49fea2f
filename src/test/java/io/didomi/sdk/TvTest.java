/*
 * Runs the app's main activity as on a television, online against a local server started by
 * StubServerRule, and follows the SDK's TV screens as activities that start one another. Setup
 * serves the bundled configuration with the country lookup skipped, reports a connected Wi-Fi
 * network and the television UI mode, then waits for the SDK's ready event. The started helper
 * takes the next intent an activity fired and builds the activity it names, which is how the
 * notice, preferences and vendor pages are reached. Clicks go by visible text, the privacy
 * policy's QR code is decoded with ZXing, and the shared ConsentChoices is reset after each test.
 */
package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bridemex.drivingtest.AppTestBase;
import com.bridemex.drivingtest.main;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.didomi.sdk.event.EmptyListener;
import io.didomi.sdk.event.ReadyEvent;
import io.didomi.sdk.model.ConsentStatus;
import io.didomi.sdk.text.ConsentChoices;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * On a TV the app's first start shows the TV notice, an activity, and the preferences are an
 * activity too.
 */
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvTest extends AppTestBase {
    /**
     * The rule starts the server before each test and points the SDK's URL system properties at
     * it, restoring them after.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();
    /**
     * Set by the ready listener; setup waits on it.
     */
    private boolean ready;
    private FragmentActivity main;

    /**
     * A TV takes the console's configuration only: online, the server serves the app's (with no
     * country lookup, which would ask a server outside this machine).
     */
    @Before
    public void startTheAppOnATv() throws Exception {
        // The config is served under "configs"; replace puts skipCountryLookup as the first field
        // of the app object, and only works if the asset contains "app": { with that exact
        // spacing, else the text is served unchanged.
        stub.serve("configs", Files.readString(Path.of("src/main/assets/didomi_config.json")).replace("\"app\": {", "\"app\": {\"skipCountryLookup\": true,"));
        Context context = RuntimeEnvironment.getApplication();
        // A connected, available Wi-Fi network, so the SDK goes online to the local server.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the qualifier gives the TV's resources, not UiModeManager's mode
        shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        Didomi.getInstance().addEventListener(new EmptyListener() {
            @Override
            public void visit(ReadyEvent event) {
                ready = true;
            }
        });
        // Built after the listener is added, so the ready event of this start sets the flag.
        main = Robolectric.buildActivity(main.class).setup().get();
        DidomiTest.idleUntil(() -> ready);
    }

    @After
    public void forgetTheChoices() {
        ConsentChoices.getInstance().reset();
    }

    /** The activity the one given started last, started as the system would. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the activity's queue; if none was started it
        // is null and the next line fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the same intent, so its extras reach the new activity as a real start would
        // pass them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
        // Idling lets what the click posted run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStartShowsTheTvNoticeAndAgreeStoresEveryChoiceEnabled() throws Exception {
        // A first start on a TV starts the notice activity from main.
        TVNoticeDialogActivity notice = started(main, TVNoticeDialogActivity.class);
        screenshot(notice, "tv_notice");
        List<String> texts = visibleTexts(notice.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.get(0).startsWith("We and our partners use cookies"));
        assertTrue(texts.toString(), texts.containsAll(List.of("Select:", "Agree", "Learn more", "Decline", "Our partners", "OUR PRIVACY POLICY")));

        click(notice, "Agree");
        // Agree finishes the notice activity.
        assertTrue(notice.isFinishing());
        UserStatus status = Didomi.getInstance().getConsentRepository().getConsentToken();
        // All four groups have enabled entries and no refusals.
        for (ConsentStatus choices : List.of(status.getPurposesStatus(), status.getVendorsStatus(), status.getLegitimateInterestPurposesStatus(), status.getLegitimateInterestVendorsStatus())) {
            assertFalse(choices.getEnabled().isEmpty());
            assertTrue(choices.getDisabled().isEmpty());
        }
    }

    @Test
    public void thePreferencesListThePurposesAndSaveStoresOneSwitchedOff() throws Exception {
        Didomi didomi = Didomi.getInstance();
        // Agreement to all is stored first, so the preferences show consent given and one purpose
        // can be switched off.
        didomi.getConsentRepository().setUserStatus(true, true, true, true, "click", didomi.apiEventsRepository, didomi.getEventsRepository());
        didomi.showPreferences(main);
        TVPreferencesDialogActivity preferences = started(main, TVPreferencesDialogActivity.class);
        screenshot(preferences, "tv_preferences");
        List<String> texts = visibleTexts(preferences.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Your privacy choices", "Store and/or access information on a device", "Advertising", "Select basic ads", "Consent given")));

        // the remote's OK on the purpose's row
        ArrayList<View> title = new ArrayList<>();
        preferences.getWindow().getDecorView().findViewsWithText(title, "Select basic ads", View.FIND_VIEWS_WITH_TEXT);
        ((View) title.get(0).getParent()).performClick();
        click(preferences, "Save");
        // Save finishes the preferences activity.
        assertTrue(preferences.isFinishing());
        assertEquals(Set.of("select_basic_ads"), new HashSet<>(didomi.getConsentRepository().getConsentToken().getPurposesStatus().getDisabled()));
    }

    @Test
    public void thePartnersOpenThePreferencesOnTheVendorsAndAVendorsConsentPageSwitchesItsConsent() throws Exception {
        TVNoticeDialogActivity notice = started(main, TVNoticeDialogActivity.class);
        click(notice, "Our partners");
        // Started from the notice, not from main, so the notice's own queue holds its intent.
        TVPreferencesDialogActivity preferences = started(notice, TVPreferencesDialogActivity.class);
        List<String> texts = visibleTexts(preferences.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("Our partners", "Sample Ad Network", "Sample Analytics", "Sample Geo Ads", "Sample Measurement")));

        // Opens that vendor's page, then its consent page.
        click(preferences, "Sample Geo Ads");
        click(preferences, "Consent");
        View row = preferences.findViewById(R.id.didomi_tv_legal_description);
        screenshot(preferences, "tv_vendor_consent");
        // the purposes it asks consent for (none on legitimate interest); no choice yet: the
        // switch is off; on, then off again
        assertTrue(visibleTexts(preferences.getWindow().getDecorView()).contains("• Select basic ads\n• Select personalised ads\n• Store and/or access information on a device"));
        // Off before any vendor choice is stored.
        assertEquals(List.of("Consent", "Off"), visibleTexts(row));
        // Two clicks turn consent on, then off, so the save below stores a refusal for this
        // vendor.
        row.performClick();
        assertEquals(List.of("Consent", "On"), visibleTexts(row));
        row.performClick();
        click(preferences, "Save");
        UserStatus status = Didomi.getInstance().getConsentRepository().getConsentToken();
        // Exactly one vendor is refused, by ID "4", the one switched off.
        assertEquals(List.of("4"), status.getVendorsStatus().getDisabled());
        // Saving from the preferences opened over the notice finishes the notice as well.
        assertTrue(notice.isFinishing());
    }

    @Test
    public void thePrivacyPolicyPageShowsItsUrlAsAQrCode() throws Exception {
        TVNoticeDialogActivity notice = started(main, TVNoticeDialogActivity.class);
        click(notice, "OUR PRIVACY POLICY");
        // The privacy policy page is a dialog fragment inside the notice activity, found by its
        // tag.
        DialogFragment page = (DialogFragment) notice.getSupportFragmentManager().findFragmentByTag(TVQrCodeFragment.TAG);
        screenshot(page.requireDialog().getWindow().getDecorView(), "tv_privacy_policy");
        assertTrue(visibleTexts(page.requireView()).contains("Scan the code or visit https://www.bridemex.com/privacy"));

        // The casts assume the QR view shows a BitmapDrawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) page.requireView().findViewById(R.id.didomi_tv_qr_code)).getDrawable()).getBitmap();
        // getPixels fills the array row by row with ARGB ints, with a stride of the bitmap's
        // width.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // RGBLuminanceSource turns the pixels to luminance, HybridBinarizer thresholds them to
        // black and white, and QRCodeReader decodes the code; getText is the encoded string.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // Compared with the configured privacy policy URL, so the code must carry exactly that
        // URL.
        assertEquals(Didomi.getInstance().configurationRepository.getRemoteConfig().getApp().getPrivacyPolicyURL(), url);
    }
}
