package io.didomi.sdk.result;

import i.x.c.k_2;

/**
 * Extends Throwable rather than Exception, so catch (Exception) blocks do not catch it.
 */
public final class ResultException extends Throwable {


    public ResultException(String message) {
        super(message);
        k_2.d(message, "message");
    }
}
