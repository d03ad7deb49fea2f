/*
 * Formats and parses dates as UTC timestamps with milliseconds, and measures how old a date is.
 * Each call builds its own SimpleDateFormat.
 */
package io.didomi.sdk.translations;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the SDK stores and sends them: ISO 8601 in UTC.
 */
public final class DateUtils {
    private DateUtils() {
    }

    public static SimpleDateFormat getIsoDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        // Without the UTC zone, local time would be written before the literal 'Z'.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static Date now() {
        return new Date();
    }

    public static String formatDate(Date date) {
        // A null date passes through as null.
        return date == null ? null : getIsoDateFormat().format(date);
    }

    public static Date parseDate(String text) {
        try {
            return text == null ? null : getIsoDateFormat().parse(text);
        } catch (ParseException e) {
            // Text that does not match the pattern yields null instead of an exception.
            return null;
        }
    }

    /**
     * @return how many whole seconds ago date was
     */
    public static int age(Date date) {
        // Integer division truncates, so a date 1999 ms old gives 1. A date in the future gives a
        // negative age.
        return (int) ((now().getTime() - date.getTime()) / 1000);
    }
}
