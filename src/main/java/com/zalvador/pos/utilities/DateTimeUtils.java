/*
 * Static date and time helpers: string trimming of ISO-style timestamps, current time as java.sql
 * types, and formatting and parsing with SimpleDateFormat in the default time zone and locale.
 * Duration helpers built on convertUtcToLocal report elapsed time, remaining days and progress
 * toward a date. Each method builds its own SimpleDateFormat or Calendar, so no formatter state is
 * shared between calls.
 */
package com.zalvador.pos.utilities;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;

import java.sql.Date;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeUtils {
    /**
     * The two steps turn "yyyy-MM-ddTHH:mm:ss.fff" into "yyyy-MM-dd HH:mm:ss", the shape
     * getStringAsDateTime parses. The null check is needed because trimming returns null for null
     * input.
     */
    public static String trimAndReplaceStringDateTime(String value) {
        value = trimMillsFromStringDateTime(value);
        if (value == null) {
            return null;
        }
        // String.replace(char, char) replaces every 'T', not only the first.
        value = value.replace('T', ' ');
        return value;
    }

    public static String trimMillsFromStringDateTime(String value) {
        if (value == null) {
            return null;
        }
        if (value.indexOf('.') == -1) {
            return value;
        }
        // Everything from the first '.' onward is cut, so fractional seconds of any length are
        // dropped. A value with no dot is returned unchanged.
        return value.substring(0, value.indexOf('.'));
    }

    public static String trimTimeFromStringDateTime(String value) {
        if (value == null) {
            return null;
        }
        // Without a 'T', the first 10 characters are kept, which is the "yyyy-MM-dd" part of a
        // space-separated timestamp. Shorter strings are returned whole.
        if (value.indexOf('T') == -1) {
            if (value.length() > 10) {
                return value.substring(0, 10);
            }
            return value;
        }
        return value.substring(0, value.indexOf('T'));
    }

    public static java.sql.Date getCurrentDateTime() {
        return new java.sql.Date(System.currentTimeMillis());
    }

    public static java.sql.Date getCurrentDateWithoutTime() {
        return new java.sql.Date(System.currentTimeMillis());
    }

    public static java.sql.Time getCurrentTime() {
        return new java.sql.Time(System.currentTimeMillis());
    }

    public static String getCurrentDateTimeAsString() {
        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return simpleDateFormat.format(date);
    }

    public static String getCurrentDateTimeAsLongString() {
        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
        // EEEE gives the full day name in the default locale, followed by time and then
        // day-month-year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE HH:mm:ss dd-MM-yyyy");
        return simpleDateFormat.format(date);
    }

    public static java.util.Date getStringAsDateTime(String value) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = null;
        try {
            // Parsing uses the default time zone. Trailing text after the seconds is ignored by
            // SimpleDateFormat.parse.
            date = simpleDateFormat.parse(value);
        } catch (ParseException e) {
            // unparsable input yields null
        }
        return date;
    }

    public static String getDayOfWeek(java.util.Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
        // EEEE yields the full weekday name in the default locale.
        return simpleDateFormat.format(date);
    }

    public static String getDayOfWeek(java.sql.Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE");
        return simpleDateFormat.format(date);
    }

    public static String getDateTimeAsString(java.sql.Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public static String getDateTimeAsString(java.util.Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public static String getDateAsString(java.sql.Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String getDateAsString(java.util.Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String getTimeAsString(java.sql.Time time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(time);
    }

    public static Time getTime(int hours,
                               int minutes,
                               int seconds) {
        // The deprecated Time(int, int, int) constructor puts the time on the epoch day in the
        // default zone.
        return new Time(hours, minutes, seconds);
    }

    public static LocalDateTime convertUtcToLocal(java.sql.Date utcDate) {
        ZoneId currentZone = ZoneId.systemDefault();
        // The offset is taken at that instant, so daylight-saving changes are respected.
        ZoneOffset currentOffsetForMyZone = currentZone.getRules().getOffset(Instant.ofEpochMilli(utcDate.getTime()));

        // The result equals the plain local conversion (as in convertUtcToLocalDate) plus the zone
        // offset applied once more. With a +2 h zone, a value that reads 10:00 locally comes out
        // as 12:00.
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(utcDate.getTime()+ 1000*currentOffsetForMyZone.getTotalSeconds()), currentZone);
    }

    public static LocalDateTime convertUtcToLocalDate(java.sql.Date utcDate) {
        // Plain instant-to-local conversion, without the extra offset shift that convertUtcToLocal
        // adds.
        return Instant.ofEpochMilli(utcDate.getTime()).atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    public static Duration getDurationTillNow(java.sql.Date utcDate)  {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime then = convertUtcToLocal(utcDate);

        // The result is positive when the shifted time lies in the past and negative when it lies
        // in the future.
        Duration diff = Duration.between(then, now);
        return diff;
    }

    public static long getRemainingDays(java.sql.Date utcDate) {
        LocalDate now = LocalDateTime.now().toLocalDate();
        LocalDateTime then = convertUtcToLocal(utcDate);

        // Counts whole calendar days from today to the shifted date. The result is negative when
        // that date has already passed.
        long daysBetween = ChronoUnit.DAYS.between(now,then);
        return daysBetween;
    }

    public static String getDurationTillNowAsString(java.sql.Date utcDate) {
        Duration duration = getDurationTillNow(utcDate);
        long diffInSeconds = duration.getSeconds();

        // Hours are not wrapped at 24. For example, 3725 s gives 01:02:05 and 90000 s gives
        // 25:00:00.
        long diffHours = diffInSeconds / (60 * 60);
        long diffMinutes = diffInSeconds % (60 * 60) / 60;
        long diffSeconds = diffInSeconds % 60;

        String result = String.format("%02d:%02d:%02d", diffHours, diffMinutes, diffSeconds);

        return result;
    }

    public static java.util.Date addTimeToCurrentDay(Time myTime){
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH); // Note: zero based!
        int day = now.get(Calendar.DAY_OF_MONTH);
        Calendar calendar = Calendar.getInstance();
        // Month comes from Calendar, so it is already zero-based as set() expects. The millisecond
        // field keeps its current value because set() does not touch it.
        calendar.set(year, month, day, myTime.getHours(), myTime.getMinutes(), myTime.getSeconds());
        return  calendar.getTime();
    }

    public static Date addToDate(Date date, int calendarField,int calendarAmount) {
        Date newDate = null;
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // calendarField is a Calendar constant, for example Calendar.DAY_OF_MONTH with 3 to
            // move three days ahead. Overflow rolls into larger fields.
            calendar.add(calendarField,calendarAmount);
            newDate = new java.sql.Date(calendar.getTime().getTime());
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, such as a null date, the stack trace is printed and the input is
            // returned unchanged.
            return date;
        }
        return newDate;
    }

    public static float getPercentageToReachDate(Date fromDate, Date toDate) {
        float percentage;
        try {
            float totalDifference  = toDate.getTime() - fromDate.getTime();
            float recentDifference = System.currentTimeMillis() - fromDate.getTime();
            // The result is the fraction of the interval already elapsed. With from = 0, to = 1000
            // and now = 250, the result is 0.25.
            percentage = recentDifference / totalDifference;
            // Clamped to [0, 1], so a time before fromDate gives 0 and a time after toDate gives
            // 1.
            percentage = Math.max(0, Math.min(1, percentage));
        } catch (Exception e) {
            e.printStackTrace();
            // A null date makes getTime throw, which lands here and gives 0.
            return 0;
        }
        return percentage;
    }
}
