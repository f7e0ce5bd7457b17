/*
 * Static one-call wrappers over ICU and locale APIs: the UTC time zone, standalone capitalization
 * for a date format, and an equality check that compares list to o.
 */
package unnamed;

import android.icu.text.DateFormat;
import android.icu.text.DisplayContext;
import android.icu.util.TimeZone;
import android.os.LocaleList;

public abstract class DateTimeUtils {
    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static void setStandaloneCapitalization(DateFormat capitalization) {
        capitalization.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE);
    }

    public static boolean equalsLocaleList(Object o, LocaleList list) {
        return list.equals(o);
    }
}
