package com.lanravo.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Converts between server timestamps in "yyyy-MM-dd'T'HH:mm:ss'Z'" UTC form and the device's
 * locale date and time patterns.
 */
public class DateUtils {

    private static final String DATEFORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * Millisecond variant, e.g. "2014-02-27T13:42:00.123Z". getServerDate does not accept this
     * form, because its parser expects 'Z' right after the seconds.
     */
    private static final String DATEFORMAT_PRECISE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final SimpleDateFormat ISO_DATE_FORMAT = new SimpleDateFormat(DATEFORMAT, Locale.US);

    static {
        ISO_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Convenient method to convert a Date to Calendar
     * @param date you want to convert
     * @return Calendar Object
     */
    public static Calendar dateToCalendar(Date date){
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);
      return calendar;
    }

    /**
     * Get System DateFormat Pattern
     * @param context
     * @return Pattern
     */
    public static String getDateFormatPattern(Context context) {
        return ((SimpleDateFormat) DateFormat.getDateFormat(context.getApplicationContext())).toLocalizedPattern();
    }

    /**
     *
     * @return The current date in ISO 8601 format.
     */
    public static String getPreciseUtcDatetimeAsString() {
        return getUtcDateString(DATEFORMAT_PRECISE);
    }

    /**
     * @param serverDate A string representing a date from the server, formatted as RFC3339.
     * @return (Date) The server's date, as a Java Date object.
     */
    public static Date getServerDate(String serverDate) {
        return stringDateToDate(serverDate);
    }

    /**
     * Get System Time Format Pattern
     * @param context
     * @return Pattern
     */
    private static String getTimeFormatPattern(Context context) {
        return ((SimpleDateFormat) DateFormat.getTimeFormat(context)).toLocalizedPattern();
    }

    /**
     * Convenient method to create UTC date.
     * @return String utc date in pattern string
     */
    private static String getUtcDateString(String pattern){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // 'Z' is a quoted literal in both patterns, so the suffix is only true if the time is
        // formatted in UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    public static Date getUtcDatetimeAsDate(){
        // Round-trips through the seconds-only string, so the Date is truncated to whole seconds,
        // e.g. 14:42:00.789 becomes 14:42:00.
        return stringDateToDate(getUtcDatetimeAsString());
    }

    /**
     *
     * @return The current date in ISO 8601 format.
     */
    public static String getUtcDatetimeAsString() {
        return getUtcDateString(DATEFORMAT);

    }
    /**
     * Convert a date string like "2013-12-24T00:00:00Z" to a Java Date object
     * @param date YYYY-MM-DDTHH:mm:ssZ
     * @return the parsed Date, or null if it could not be parsed
     */
    private static Date stringDateToDate(String date){
        // A new formatter per call keeps one SimpleDateFormat instance from being shared across
        // threads.
        SimpleDateFormat dateFormatter = new SimpleDateFormat(DATEFORMAT);
        // The pattern's 'Z' carries no zone information, so this line alone makes the input read
        // as UTC.
        dateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // --- Java Date obj
        // eg:----> Thu Feb 27 14:42:00 GMT+01:00 2014
        Date javadate = null;
        try {
            // On a ParseException the error is logged and null is returned, so callers must handle
            // a null Date.
            javadate = dateFormatter.parse(date);
        } catch (ParseException e) {
            ContraUtils.log(DateUtils.class.getSimpleName(),"e",e,"Wrong DateFormat or Date is null");
        }
        return javadate;
    }
    /**
     * Method to return a localized date & time format based on system locale.
     * @param time date time in string format YYYY-MM-DDTHH:mm:ssZ
     * @return String Date in Current System DateFormat, separator, Time in Current System TimeFormat
     */
    public static String toCurrentSystemDateAndTimeFormat(Context context,String time,String separator){ //utc
        // A string that fails to parse passes a null Date to the Date overload.
        return toCurrentSystemDateAndTimeFormat(context, stringDateToDate(time), separator);
    }

    /**
     * Method to return a localized date & time format based on system locale.
     * @param time date time in Java Date Obj
     * @return String Date in Current System DateFormat, separator (a space if none given), Time in Current System TimeFormat
     */
    public static String toCurrentSystemDateAndTimeFormat(Context context, Date time, String separator){ //utc
        String sep = separator;
        // A null or empty separator falls back to a single space between the date and the time.
        if(separator == null || separator.length() == 0){
            sep = " ";
        }
        return toCurrentSystemDateFormat(context, time) + sep + toCurrentSystemTimeFormat(context, time);
    }

    /**
     * This Method return a date format for the current locale
     * @param time date time in local time
     * @return String formatted date according to system
     */
    public static String toCurrentSystemDateFormat(Context context, String time) {
       return toCurrentSystemDateFormat(context, stringDateToDate(time));
    }

    /**
     * This Method return a date format for the current locale
     * @param time date time in local time
     * @return String formatted date according to system
     */
    public static String toCurrentSystemDateFormat(Context context, Date time) { //local
        // Formats in the device's default time zone, so a UTC server time is shown as local time.
        return DateFormat.format(getDateFormatPattern(context), time).toString();
    }
    /**
     * This method return a time format specific for the current locale
     * @param context
     * @param time
     * @return String formatted time according to system
     */
    public static String toCurrentSystemTimeFormat(Context context, Date time) {//local
        return android.text.format.DateFormat
                .format(getTimeFormatPattern(context), time).toString();
    }
}
