package io.didomi.sdk.consent;

import android.content.Context;

/**
 * Encodes the user's consent into a consent string; built on the SDK's context.
 */
public class ConsentStringEncoder {
    private final Context context;

    /**
     * Only keeps the context; building one does no encoding.
     */
    public ConsentStringEncoder(Context context) {
        this.context = context;
    }
}
