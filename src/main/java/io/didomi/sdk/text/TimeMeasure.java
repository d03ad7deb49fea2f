/*
 * Logs elapsed wall-clock times through Logger using two static timestamps: startMeasure resets
 * both, and each logMeasure reports time since start and since the previous call.
 */
package io.didomi.sdk.text;

import io.didomi.sdk.Logger;

public final class TimeMeasure {
    /**
     * Both start at 0, so a logMeasure before any startMeasure reports epoch milliseconds.
     */
    private static long lastMeasureTime = 0;
    private static long startTime;

    public static final void logMeasure(String message) {
        long time = System.currentTimeMillis();
        Logger.logDefault("TIME MEASUREMENT - " + (time - lastMeasureTime) + "ms since last measure - " + (time - startTime) + "ms since start -- Log : " + message, null, 2, null);
        lastMeasureTime = time;
    }

    public static void startMeasureDefault(String message, int mask, Object marker) {
        // Bit 1 of the mask selects the default message, as startMeasure() does by passing 1.
        if ((mask & 1) != 0) {
            message = "Starting time measure";
        }
        startMeasure(message);
    }

    public static final void startMeasure(String message) {
        long time = System.currentTimeMillis();
        startTime = time;
        lastMeasureTime = time;
        Logger.logDefault("TIME MEASUREMENT - " + message, null, 2, null);
    }

    public static final void startMeasure() {
        startMeasureDefault(null, 1, null);
    }
}
