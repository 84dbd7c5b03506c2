/*
 * Writes and reads dates as text in one fixed UTC pattern, so a string from dateToString, such as
 * the epoch as 1970-01-01 00:00:00.000+0000, parses back to the same instant; null input, or text
 * that does not fit the pattern, gives null.
 */
package cn.velravo.webexpo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateParser {

    public static final TimeZone utc = TimeZone.getTimeZone("UTC");

    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss.SSSZ";

    public static String dateToString(Date date) {
        if (date == null) {
            return null;
        }

        DateFormat format = new SimpleDateFormat(dateFormat);
        format.setTimeZone(utc);
        return format.format(date);
    }

    public static Date stringToDate(String dateString) {
        try {
            DateFormat format = new SimpleDateFormat(dateFormat);
            format.setTimeZone(utc);
            return format.parse(dateString);
        } catch (ParseException pe) {
            return null;
        } catch (NullPointerException npe) {
            return null;
        }
    }

}
