/*
 * Supplies the consent banner with its themed styling, translated labels, logo and user actions.
 * The constructor reads the remote theme once through applyConfig and caches button backgrounds,
 * colors, corner radius and dark mode in fields that the getters return unchanged. Most label
 * getters take a custom text from the notice content and resolve it through the translation
 * manager with a fixed fallback key, and some then upper-case it and wrap it in underline or
 * baseline spans. Accept and decline record the user status on the shared Didomi instance,
 * dispatch an event through the events repository and hide the notice. updateLogo delivers the
 * logo through a LiveData that is posted to, sometimes from the executor thread.
 */
package io.didomi.sdk.banner;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.apiEvents.ApiEventsRepository;
import io.didomi.sdk.base.BaseViewModel;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.config.Configuration;
import io.didomi.sdk.event.AgreeToAllEvent;
import io.didomi.sdk.event.DeclineAllEvent;
import io.didomi.sdk.event.Event;
import io.didomi.sdk.event.EventsRepository;
import io.didomi.sdk.event.ShowDetailsEvent;
import io.didomi.sdk.event.ShowPartnersEvent;
import io.didomi.sdk.notready.NotReadyException;
import io.didomi.sdk.theme.ThemeHelper;
import io.didomi.sdk.translations.LocaleResources;
import io.didomi.sdk.translations.TextTransform;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.text.BaselineShiftSpan;

import java.net.URL;

public class BannerViewModel extends BaseViewModel {
    protected ConfigLoader configurationRepository;
    private GradientDrawable primaryButtonBackground;
    private GradientDrawable secondaryButtonBackground;
    /**
     * These theme values start at zero or false and are overwritten by applyConfig during
     * construction, so the getters never return these initial values.
     */
    private int linkColor = 0;
    private int cornerRadius = 0;
    private int textColor = 0;
    private boolean darkMode = false;
    protected final MutableLiveData<Integer> vendorsCount = new MutableLiveData<>();
    /**
     * Observers receive either the decoded logo or null. Values are posted, so a post from any
     * thread reaches observers on the main thread.
     */
    protected final MutableLiveData<Bitmap> logo = new MutableLiveData<>();
    private ApiEventsRepository apiEventsRepository;
    private EventsRepository eventsRepository;
    protected TranslationManager languagesHelper;
    protected LocaleResources resourcesHelper;

    public BannerViewModel(ConfigLoader configurationRepository, ApiEventsRepository apiEventsRepository, EventsRepository eventsRepository, TranslationManager languagesHelper, LocaleResources resourcesHelper) {
        this.configurationRepository = configurationRepository;
        this.apiEventsRepository = apiEventsRepository;
        this.eventsRepository = eventsRepository;
        this.languagesHelper = languagesHelper;
        this.resourcesHelper = resourcesHelper;
        // The theme is read once here, so the cached colors and backgrounds do not follow later
        // changes to the remote configuration.
        applyConfig(configurationRepository.getRemoteConfig().getTheme());
    }

    private void applyConfig(Configuration.ThemeConfig themeConfig) {
        this.primaryButtonBackground = ThemeHelper.getPrimaryButtonBackground(this.resourcesHelper, themeConfig);
        this.secondaryButtonBackground = ThemeHelper.getSecondaryButtonBackground(this.resourcesHelper, themeConfig);
        this.textColor = ThemeHelper.getTextColor(themeConfig);
        this.cornerRadius = ThemeHelper.getCornerRadius(themeConfig);
        this.linkColor = ThemeHelper.getLinkColor(themeConfig);
        this.darkMode = ThemeHelper.isDarkMode(themeConfig);
    }

    /**
     * Reached only through the runnable that updateLogo hands to execute.
     */
    private void loadBitmapFromUrl(String url) {
        downloadBitmap(url);
    }

    private void downloadBitmap(String url) {
        try {
            // Runs on the executor thread, which is why the result is posted with postValue rather than
            // set directly. A decode failure gives null without an exception.
            Bitmap bitmap = BitmapFactory.decodeStream(FirebasePerfUrlConnection.openStream(new URL(url)));
            this.logo.postValue(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            this.logo.postValue(null);
        }
    }

    /**
     * Records a full acceptance as a click, then dispatches AgreeToAllEvent and hides the notice,
     * in that order. If NotReadyException is thrown, every remaining step is skipped and the
     * exception is only printed, so the banner stays visible.
     */
    public void agreeToAll() {
        try {
            // Keeps the NotReadyException catch below reachable for the compiler
            if (false) {
                throw (NotReadyException) null;
            }
            Didomi.getInstance().getConsentRepository().setUserStatus(true, true, true, true, "click", this.apiEventsRepository, this.eventsRepository);
            dispatchEvent(new AgreeToAllEvent());
            Didomi.getInstance().hideNotice();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    public void declineAll() {
        try {
            // Keeps the NotReadyException catch below reachable for the compiler
            if (false) {
                throw (NotReadyException) null;
            }
            // When denial also covers legitimate interest, keepLegitimateInterest is false and
            // legitimate interest is refused too; otherwise it is left enabled.
            boolean keepLegitimateInterest = !this.configurationRepository.getRemoteConfig().getNotice().getDenyAppliesToLegitimateInterest();
            Didomi.getInstance().getConsentRepository().setUserStatus(false, keepLegitimateInterest, false, keepLegitimateInterest, "click", this.apiEventsRepository, this.eventsRepository);
            dispatchEvent(new DeclineAllEvent());
            Didomi.getInstance().hideNotice();
        } catch (NotReadyException e) {
            e.printStackTrace();
        }
    }

    public void showDetails() {
        dispatchEvent(new ShowDetailsEvent());
    }

    public void showPartners() {
        dispatchEvent(new ShowPartnersEvent());
    }

    public void dispatchEvent(Event event) {
        this.eventsRepository.triggerEvent(event);
    }

    /**
     * Picks the logo source in this order. A URL starting with "http", which also matches https,
     * is downloaded through execute. Otherwise a zero resource id posts null. Otherwise the app
     * resource is decoded on the calling thread and posted. A remote URL therefore wins even when
     * a resource id is set.
     */
    public void updateLogo() {
        int logoResourceId = Didomi.getInstance().getLogoResourceId();
        String logoUrl = this.configurationRepository.getRemoteConfig().getApp().getLogoUrl();
        if (logoUrl.startsWith("http")) {
            execute(new Runnable() {
                @Override
                public final void run() {
                    BannerViewModel.this.loadBitmapFromUrl(logoUrl);
                }
            });
        } else if (logoResourceId == 0) {
            this.logo.postValue(null);
        } else {
            this.logo.postValue(BitmapFactory.decodeResource(this.resourcesHelper.getResources(), logoResourceId));
        }
    }

    public String getAgreeCloseText() {
        // Resolves the configured dismiss label through the translation manager, with the fixed
        // key as the default.
        return this.languagesHelper.getCustomTranslationWithDefault(this.configurationRepository.getRemoteConfig().getNotice().getContent().getDismiss(), "agree_close_ea00d5ff");
    }

    /**
     * continueWithoutAgreeing changes only the fallback key and the styling. The custom disagree
     * label, when set, is used either way.
     */
    public CharSequence getDeclineText(boolean continueWithoutAgreeing) {
        String defaultKey;
        if (continueWithoutAgreeing) {
            defaultKey = "continue_without_agreeing";
        } else {
            defaultKey = "decline_7eeb5ff4";
        }
        String translationOrDefault = this.languagesHelper.getCustomTranslationWithDefault(this.configurationRepository.getRemoteConfig().getNotice().getContent().getDisagreeButtonLabel(), defaultKey);
        CharSequence charSequence = translationOrDefault;
        if (continueWithoutAgreeing) {
            // Upper-casing uses the translation manager's locale, so language-specific case rules
            // apply.
            String upperCaseText = translationOrDefault.toUpperCase(this.languagesHelper.getLocale()) + " \u2192";
            SpannableString spannableString = new SpannableString(upperCaseText);
            charSequence = spannableString;
            // The text is underlined, the trailing arrow gets its own span
            int arrowStart = spannableString.length() - 2;
            // SPAN_EXCLUSIVE_EXCLUSIVE, so the span does not grow when text is inserted at its ends.
            spannableString.setSpan(new UnderlineSpan(), 0, arrowStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new BaselineShiftSpan(5), arrowStart, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return charSequence;
    }

    /**
     * Checks run from most to fewest buttons. A notice reporting both three and two buttons counts
     * as 3, and one with buttons but neither flag counts as 1.
     */
    public int getButtonCount() {
        Configuration.NoticeConfiguration notice = this.configurationRepository.getRemoteConfig().getNotice();
        if (!notice.hasButtons()) {
            return 0;
        }
        if (notice.hasThreeButtons()) {
            return 3;
        }
        return notice.hasTwoButtons() ? 2 : 1;
    }

    public GradientDrawable getPrimaryButtonBackground() {
        return this.primaryButtonBackground;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public boolean isDarkMode() {
        return this.darkMode;
    }

    /**
     * As a link, the label is upper-cased with the translation locale and underlined over its full
     * length; otherwise the plain translated string is returned.
     */
    public CharSequence getLearnMoreText(boolean asLink) {
        String translationOrDefault = this.languagesHelper.getCustomTranslationWithDefault(this.configurationRepository.getRemoteConfig().getNotice().getContent().getLearnMore(), "learn_more_7a8d626");
        if (asLink) {
            Spannable spannable = new SpannableString(translationOrDefault.toUpperCase(this.languagesHelper.getLocale()));
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
        return translationOrDefault;
    }

    public int getLinkColor() {
        return this.linkColor;
    }

    public MutableLiveData<Bitmap> getLogo() {
        return this.logo;
    }

    public MutableLiveData<Integer> getVendorsCount() {
        return this.vendorsCount;
    }

    public String getMessageText() {
        return this.languagesHelper.getCustomTranslationWithDefault(this.configurationRepository.getRemoteConfig().getNotice().getContent().getNotice(), "notice_banner_message");
    }

    public String getPrivacyPolicyText() {
        return this.languagesHelper.getCustomTranslationWithDefault(this.configurationRepository.getRemoteConfig().getNotice().getContent().getPrivacyPolicyLabel(), "our_privacy_policy");
    }

    public GradientDrawable getSecondaryButtonBackground() {
        return this.secondaryButtonBackground;
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    /**
     * Unlike the other labels, this takes no custom text from the notice content: the fixed key is
     * translated, upper-cased by the translation manager and underlined from end to end.
     */
    public CharSequence getPartnersText() {
        UnderlineSpan underlineSpan = new UnderlineSpan();
        Spannable spannable = new SpannableString(this.languagesHelper.getTranslation("view_our_partners", TextTransform.UPPER_CASE));
        spannable.setSpan(underlineSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Quotes and backticks are stripped first so that differently quoted calls match the same
     * marker. For example, javascript:Didomi.preferences.show('vendors') becomes
     * javascript:Didomi.preferences.show(vendors). The check is a substring match, so surrounding
     * text in the URL is allowed, and null never matches.
     */
    public boolean isPreferencesUrl(String url) {
        boolean matches = false;
        if (url == null) {
            return false;
        }
        String replace = url.replace("'", "").replace("`", "").replace("\"", "");
        if (replace.contains("javascript:Didomi.preferences.show(vendors)")) {
            matches = true;
        }
        return matches;
    }
}
