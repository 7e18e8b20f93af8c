/*
 * Builds today's date key in local time, so keys change at local midnight; every DateType yields
 * the same yyyyMMdd form.
 */
package app.device.info;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Per-day prefix for the guide and counter keys, e.g. "20240131".
 */
public class DateKeyHelper {

    public enum DateType { ONLY_DAY }

    public static String getDateKey(DateType type) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
