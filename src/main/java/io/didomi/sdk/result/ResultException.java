/*
 * Checked Throwable carrying a non-null message; Result throws it via sneakyThrow.
 */
package io.didomi.sdk.result;

import kotlin.jvm.internal.Intrinsics;

public final class ResultException extends Throwable {


    public ResultException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
