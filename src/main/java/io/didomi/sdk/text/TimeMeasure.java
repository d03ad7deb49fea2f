package io.didomi.sdk.text;

import io.didomi.sdk.Logger;

public final class TimeMeasure {
    private static long lastMeasureTime = 0;
    private static long startTime;

    public static final void logMeasure(String str) {
        long time = System.currentTimeMillis();
        // Intervals are measured from the previous logMeasure or startMeasure call; before any
        // startMeasure, both times count from zero.
        Logger.logDefault("TIME MEASUREMENT - " + (time - lastMeasureTime) + "ms since last measure - " + (time - startTime) + "ms since start -- Log : " + str, null, 2, null);
        lastMeasureTime = time;
    }

    public static /* synthetic */ void startMeasureDefault(String str, int i, Object obj) {
        // Bit 1 set means no message was given, so the default text is used.
        if ((i & 1) != 0) {
            str = "Starting time measure";
        }
        startMeasure(str);
    }

    public static final void startMeasure(String str) {
        long time = System.currentTimeMillis();
        // Both counters reset together so the first logMeasure shows the same value twice.
        startTime = time;
        lastMeasureTime = time;
        Logger.logDefault("TIME MEASUREMENT - " + str, null, 2, null);
    }

    public static final void startMeasure() {
        startMeasureDefault(null, 1, null);
    }
}
