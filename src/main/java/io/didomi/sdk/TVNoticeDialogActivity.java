package io.didomi.sdk;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.didomi.sdk.banner.DetailedBannerViewModel;
import io.didomi.sdk.notready.NotReadyException;
import io.didomi.sdk.utils.FragmentFlowCollector;

import kotlin.Unit;

/**
 * The consent notice on a TV (TvUiProvider starts it): the configuration's message and the
 * choices to select with the remote: agree, learn more (the preferences), decline, the partners
 * (the preferences on the vendors) and the privacy policy, whose page shows its URL as a QR code.
 * Agreeing or declining stores the choice and closes it; so does a Save in the preferences.
 */
public class TVNoticeDialogActivity extends AppCompatActivity {
    private DetailedBannerViewModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Didomi didomi = Didomi.getInstance();
        try {
            model = new DetailedBannerViewModel(didomi.configurationRepository, didomi.apiEventsRepository, didomi.getEventsRepository(), didomi.translationManager, didomi.localeResources, didomi.uiStateRepository);
        } catch (NotReadyException e) {
            // restored without the SDK that showed it: the app's next start shows it again
            finish();
            return;
        }
        // the notice ends when the SDK hides it: Agree, Decline, a Save in the preferences
        FragmentFlowCollector.Companion.collect(this, didomi.uiProvider.observeNoticeVisible(), visible -> {
            if (!visible) {
                finish();
            }
            return Unit.INSTANCE;
        });
        setContentView(R.layout.didomi_tv_notice);
        ImageView logo = findViewById(R.id.didomi_notice_logo);
        model.getLogo().observe(this, bitmap -> {
            logo.setImageBitmap(bitmap);
            logo.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        });
        // The observer is registered before the load starts, so the bitmap reaches the view. A
        // null bitmap hides the logo rather than leaving an empty frame.
        model.updateLogo();
        ((TextView) findViewById(R.id.didomi_notice_message)).setText(Html.fromHtml(model.getMessageText()));
        ((TextView) findViewById(R.id.didomi_tv_notice_select)).setText(model.getSelectColonText());
        choice(R.id.didomi_notice_agree, model.getAgreeCloseText(), v -> {
            model.agreeToAll();
        });
        choice(R.id.didomi_notice_learn_more, model.getLearnMoreText(false), v -> {
            model.showDetails();
            // The notice stays open under the preferences and closes only when the notice is
            // hidden.
            didomi.uiProvider.showPreferences(this, false);
        });
        choice(R.id.didomi_notice_decline, model.getDeclineText(false), v -> {
            model.declineAll();
        });
        choice(R.id.didomi_notice_partners, model.getPartnersTitle(), v -> {
            // The vendors are expanded and opened in the model before the preferences start, and
            // true starts them on the vendors page.
            model.setVendorsExpanded();
            model.openVendors();
            didomi.uiProvider.showPreferences(this, true);
        });
        // The QR code is built at click time, at the size the TV layout reserves for it.
        choice(R.id.didomi_tv_notice_privacy_policy, model.getPrivacyPolicyLabel(), v -> TVQrCodeFragment.show(getSupportFragmentManager(),
                model.getPrivacyPolicyLabel(), model.getPrivacyPolicyQrCode(getResources().getDimensionPixelSize(R.dimen.didomi_tv_qr_size)), model.getExternalLinkDescription()));
        // The remote starts on Agree. Without a requested focus, the first focusable view would
        // get it.
        findViewById(R.id.didomi_notice_agree).requestFocus();
    }

    /**
     * Each choice gets its label and click action.
     */
    private void choice(int id, CharSequence text, View.OnClickListener listener) {
        TextView choice = findViewById(id);
        choice.setText(text);
        choice.setOnClickListener(listener);
    }
}
