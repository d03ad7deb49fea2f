/*
 * Throwable with the fixed message "Parsing error" that wraps a non-null cause.
 */
package io.didomi.sdk.result;

import kotlin.jvm.internal.Intrinsics;

public final class ParsingException extends Throwable {

    public ParsingException(Throwable throwable) {
        super("Parsing error", throwable);

        Intrinsics.checkNotNullParameter(throwable, "throwable");
    }
}
