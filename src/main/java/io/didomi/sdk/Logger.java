package io.didomi.sdk;

import android.util.Log;

/**
 * The SDK's log, under the tag "Didomi". The forms taking (message, throwable, mask, marker) are
 * the default-argument helpers: bit 2 of the mask means no throwable was given.
 */
public final class Logger {
    /**
     * Every SDK log line carries this tag, so filtering logcat on it shows them all.
     */
    private static final String TAG = "Didomi";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * Bit 2 of mask drops the throwable. Mask 2 or 3 logs only the message; mask 0 or 1 logs the
     * throwable too.
     */
    public static void info(String message, Throwable throwable, int mask, Object marker) {
        Log.i(TAG, message, (mask & 2) != 0 ? null : throwable);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void warning(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    public static void warning(String message, Throwable throwable, int mask, Object marker) {
        // Same bit-2 rule as info, then goes through the two-argument form.
        warning(message, (mask & 2) != 0 ? null : throwable);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void error(String message, Throwable throwable, int mask, Object marker) {
        error(message, (mask & 2) != 0 ? null : throwable);
    }

    /**
     * Verbose log, as the time measures use it.
     */
    public static void logDefault(String message, Throwable throwable, int mask, Object marker) {
        // Logged at verbose level, which logcat hides unless verbose output is shown.
        Log.v(TAG, message, (mask & 2) != 0 ? null : throwable);
    }
}
