/*
 * Lazy initializer that produces the displayed token text. It serialises the current consent token
 * to JSON, encodes the UTF-8 bytes as single-line Base64, and puts the translated token label, a
 * colon and a newline in front. The repository is read each time invoke runs; through Kotlin's
 * lazy, that happens once per holder.
 */
package io.didomi.sdk.userinfo;

import android.util.Base64;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.consent.token.ConsentTokenHelper;
import io.didomi.sdk.translations.TranslationManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

final class TokenTextInitializer extends Lambda<String> implements Function0<String> {
    final ConsentRepository consentRepository;
    final TranslationManager languagesHelper;

    // Builds the Base64-encoded consent token text
    @NotNull
    @Override
    public final String invoke() {
        String rawToken = ConsentTokenHelper.toJSON(this.consentRepository.getConsentToken()).toString();
        Intrinsics.checkNotNullExpressionValue(rawToken, "consentRepository.consentToken.toJSON().toString()");
        // The charset is fixed to UTF-8, so the encoded token does not depend on the device's
        // default charset.
        byte[] tokenBytes = rawToken.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(tokenBytes, "(this as java.lang.String).getBytes(charset)");
        // Without NO_WRAP, line breaks would be inserted into the encoded token and a copied value
        // would span lines.
        String encodedToken = Base64.encodeToString(tokenBytes, Base64.NO_WRAP);
        return TranslationManager.getTranslationDefaults(languagesHelper, "user_information_token", null, null, null, 14, null) + ":\n" + encodedToken;
    }

    TokenTextInitializer(ConsentRepository consentRepository, TranslationManager languagesHelper) {
        // Arity 0 matches Function0, because invoke takes no arguments.
        super(0);
        this.consentRepository = consentRepository;
        this.languagesHelper = languagesHelper;
    }
}
