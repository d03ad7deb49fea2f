package io.didomi.sdk.result;

import i.x.c.k_2;

/**
 * Extends Throwable rather than Exception. The message is always "Parsing error", and the cause
 * carries the detail.
 */
public final class ParsingException extends Throwable {

    public ParsingException(Throwable throwable) {
        super("Parsing error", throwable);

        k_2.d(throwable, "throwable");
    }
}
