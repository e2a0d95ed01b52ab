/*
 * Formats a date with a SimpleDateFormat pattern built per call, in the default locale and time
 * zone.
 */
package com.belmevik.library.helper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getFormattedDate(Date dateToFormat, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(dateToFormat);
    }
}
