/*
 * View model that assembles the texts of the user information screen once, in its constructor: a
 * title, the app name as description, a copy confirmation message, and a combined text of the
 * Base64 consent token, the user id and the SDK version line. Each getter returns a value stored
 * at construction, so later changes to translations, consent or user id show only in a new
 * instance.
 */
package io.didomi.sdk.userinfo;

import androidx.lifecycle.ViewModel;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.config.ConfigLoader;
import io.didomi.sdk.text.AppHeaderHelper;
import io.didomi.sdk.translations.TranslationManager;
import io.didomi.sdk.user.UserRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UserInformationViewModel extends ViewModel {
    @NotNull private final String description;
    @NotNull private final String fullText;
    @NotNull private final String title;
    @NotNull private final String copiedMessage;
    /**
     * Holds the token text from TokenTextInitializer; Kotlin's lazy synchronises the first
     * evaluation by default and reuses the result afterwards.
     */
    private final Lazy tokenTextLazy;

    public UserInformationViewModel(@NotNull ConfigLoader configurationRepository,
                                    @NotNull final ConsentRepository consentRepository,
                                    @NotNull ContextHelper contextHelper,
                                    @NotNull final TranslationManager languagesHelper,
                                    @NotNull final UserRepository userRepository) {
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(consentRepository, "consentRepository");
        Intrinsics.checkNotNullParameter(contextHelper, "contextHelper");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");

        // The token text is computed lazily, but fullText below reads it during construction, so
        // it is always evaluated as soon as the view model is built.
        this.tokenTextLazy = LazyKt.lazy(new TokenTextInitializer(consentRepository, languagesHelper));

        // The label and the device info are joined by a single space, while the user id and token
        // labels use a colon and a newline before their values.
        final String sdkVersionText = TranslationManager.getTranslationDefaults(languagesHelper, "user_information_sdk_version", null, null, null, 14, null)
                + " " +
                contextHelper.getDeviceInfo();

        final String userIdText = TranslationManager.getTranslationDefaults(languagesHelper, "user_information_user_id", null, null, null, 14, null) +
                ":\n" +
                userRepository.getUserId();

        this.description = AppHeaderHelper.getAppName(configurationRepository, languagesHelper);
        this.title = TranslationManager.getTranslationDefaults(languagesHelper, "user_information_title", null, null, null, 14, null);
        // Resulting layout: token label, colon, newline, Base64 token, blank line, user id label,
        // colon, newline, user id, blank line, SDK version label, space, device info.
        this.fullText = getTokenText() +
                "\n\n" +
                userIdText +
                "\n\n" +
                sdkVersionText;
        this.copiedMessage = TranslationManager.getTranslationDefaults(languagesHelper, "user_information_copied", null, null, null, 14, null);
    }

    @NotNull
    public final String getDescription() {
        return this.description;
    }

    @NotNull
    public final String getFullText() {
        return this.fullText;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    private final String getTokenText() {
        // The cast is needed because the Lazy field is untyped; its value is always the String
        // built by TokenTextInitializer.
        return (String) this.tokenTextLazy.getValue();
    }

    @NotNull
    public final String getCopiedMessage() {
        return this.copiedMessage;
    }
}
