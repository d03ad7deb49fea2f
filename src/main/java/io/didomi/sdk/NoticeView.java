/*
 * Shows the consent notice as a non-cancelable dialog driven by a BannerViewModel. onCreate builds
 * the model from Didomi's injected services and watches the UI provider's notice-visible flow,
 * dismissing when it turns false. onCreateView binds the logo, message, partners link and three
 * choices to the model, and onCreateDialog gives the window a rounded, inset background. Agreeing
 * or declining goes through the model. The message's preferences link, the partners link and learn
 * more open the preferences through the UI provider.
 */
package io.didomi.sdk;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import io.didomi.sdk.banner.BannerViewModel;
import io.didomi.sdk.notready.NotReadyException;
import io.didomi.sdk.text.ClickableLinkMovementMethod;
import io.didomi.sdk.utils.FragmentFlowCollector;

import kotlin.Unit;

/**
 * The consent notice as a popup: the configuration's message, its agree, learn more and decline
 * choices (the first ones buttons, as many as the configuration says, the others links) and the
 * partners link, in the theme's colours. The user has to choose: it closes when the SDK hides the
 * notice, which agreeing or declining does.
 */
public abstract class NoticeView extends DialogFragment {
    protected BannerViewModel model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close it.
        setCancelable(false);
        Didomi didomi = Didomi.getInstance();
        try {
            model = new BannerViewModel(didomi.configurationRepository, didomi.apiEventsRepository, didomi.getEventsRepository(), didomi.translationManager, didomi.localeResources);
        } catch (NotReadyException e) {
            // restored without the SDK that showed it (the app was restarted): the app's next
            // start shows it again if consent must still be collected
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return;
        }
        // The collector is tied to this fragment, so the observation ends with it. Any false value
        // dismisses, and the lambda returns Unit because it implements a Kotlin function.
        FragmentFlowCollector.Companion.collect(this, didomi.uiProvider.observeNoticeVisible(), visible -> {
            if (!visible) {
                dismissAllowingStateLoss();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null model means onCreate gave up with NotReadyException. Returning no view leaves the
        // fragment empty while it is being dismissed.
        if (model == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.didomi_notice, container, false);
        ImageView logo = view.findViewById(R.id.didomi_notice_logo);
        model.getLogo().observe(getViewLifecycleOwner(), bitmap -> {
            logo.setImageBitmap(bitmap);
            logo.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        });
        // The logo stays hidden while the observed bitmap is null and appears once updateLogo
        // supplies one.
        model.updateLogo();

        TextView message = view.findViewById(R.id.didomi_notice_message);
        message.setText(Html.fromHtml(model.getMessageText()));
        message.setTextColor(model.getTextColor());
        message.setLinkTextColor(model.getLinkColor());
        // Only a link the model recognises as the preferences URL is consumed here, opening the
        // preferences on the vendors. For any other url the handler returns false.
        message.setMovementMethod(new ClickableLinkMovementMethod(url -> {
            if (model.isPreferencesUrl(url)) {
                showPreferences(true);
                return true;
            }
            return false;
        }));

        TextView partners = view.findViewById(R.id.didomi_notice_partners);
        partners.setText(model.getPartnersText());
        partners.setTextColor(model.getLinkColor());
        partners.setOnClickListener(v -> {
            model.showPartners();
            showPreferences(true);
        });

        // The button count decides which choices are buttons. With 2, agree and learn more are
        // buttons, decline is a link, and getDeclineText receives true. With 0, all three are
        // links in the link colour.
        int buttons = model.getButtonCount();
        showChoice(view.findViewById(R.id.didomi_notice_agree), buttons > 0, model.getAgreeCloseText(), model.getPrimaryButtonBackground(), Color.WHITE, v -> model.agreeToAll());
        // Learn more opens the preferences on the purposes (false), unlike the partners link,
        // which opens them on the vendors.
        showChoice(view.findViewById(R.id.didomi_notice_learn_more), buttons > 1, model.getLearnMoreText(buttons <= 1), model.getSecondaryButtonBackground(), model.getTextColor(), v -> {
            model.showDetails();
            showPreferences(false);
        });
        showChoice(view.findViewById(R.id.didomi_notice_decline), buttons > 2, model.getDeclineText(buttons <= 2), model.getSecondaryButtonBackground(), model.getTextColor(), v -> model.declineAll());
        return view;
    }

    /**
     * A choice as a button on the background, or as a link.
     */
    private void showChoice(TextView choice, boolean asButton, CharSequence text, Drawable background, int buttonTextColor, View.OnClickListener listener) {
        choice.setText(text);
        choice.setBackground(asButton ? background : null);
        choice.setTextColor(asButton ? buttonTextColor : model.getLinkColor());
        choice.setOnClickListener(listener);
    }

    private void showPreferences(boolean onVendors) {
        Didomi.getInstance().uiProvider.showPreferences(requireActivity(), onVendors);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        GradientDrawable background = new GradientDrawable();
        background.setColor(model.isDarkMode() ? Color.rgb(0x26, 0x26, 0x26) : Color.WHITE);
        float density = getResources().getDisplayMetrics().density;
        // Model values are in dp. A corner radius of 8 at density 2 becomes 16 px, and the 24 dp
        // margin becomes a 48 px inset on every side.
        background.setCornerRadius(model.getCornerRadius() * density);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new InsetDrawable(background, Math.round(getMargin() * density)));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * The space around the notice, in dp.
     */
    protected int getMargin() {
        return 24;
    }
}
