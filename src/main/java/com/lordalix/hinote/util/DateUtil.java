/*
 * Formats a date by a pattern in the default locale, with a new formatter for each call.
 */
package com.lordalix.hinote.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
