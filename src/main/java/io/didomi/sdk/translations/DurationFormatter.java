package io.didomi.sdk.translations;

/**
 * Durations in seconds as the user reads them, in the largest unit they reach: "1 year",
 * "2 days", "30 seconds".
 */
public final class DurationFormatter {
    /**
     * Months count as 30 days and years as 365.
     */
    private static final long[] UNIT_SECONDS = {365L * 24 * 3600, 30L * 24 * 3600, 24 * 3600, 3600, 60, 1};
    private static final String[] UNIT_KEYS = {"year", "month", "day", "hour", "minute", "second"};

    private DurationFormatter() {
    }

    /**
     * The Kotlin default-argument form: the third and fourth arguments are left at their defaults.
     */
    public static String getHumanizedDuration(TranslationManager languagesHelper, long seconds, Object unused, boolean unusedFlag, int mask, Object marker) {
        return getHumanizedStorageDuration(languagesHelper, seconds);
    }

    public static String getHumanizedStorageDuration(TranslationManager languagesHelper, long seconds) {
        int unit = 0;
        // Stops at the first unit the duration reaches. Example: 90000 seconds gives "1 day", and
        // under a second the loop ends on seconds, so 0 gives "0 seconds".
        while (unit < UNIT_SECONDS.length - 1 && seconds < UNIT_SECONDS[unit]) {
            unit++;
        }
        long count = seconds / UNIT_SECONDS[unit];
        // The count truncates. The plural key is the unit key plus "s" for any count but 1, zero
        // included.
        return count + " " + languagesHelper.getTranslation(count == 1 ? UNIT_KEYS[unit] : UNIT_KEYS[unit] + "s");
    }
}
