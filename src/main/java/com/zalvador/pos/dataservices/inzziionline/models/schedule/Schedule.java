/*
 * Decides whether something may be sold right now on a named sales channel, and renders a week of
 * availability for one channel as text. Both paths match the channel name case-insensitively to
 * the pos, webshop or kiosk SalesChannel, then pick that channel's Weekday for a DayOfWeek. A day
 * counts as unavailable if the channel or day is missing, or if the day is not EntireDay and has
 * no Periods. EntireDay wins over any Periods that are also present.
 */
package com.zalvador.pos.dataservices.inzziionline.models.schedule;

import com.google.gson.annotations.SerializedName;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;

import java.util.Locale;

public class Schedule {
    @SerializedName("kiosk")
    public SalesChannel Kiosk;
    @SerializedName("pos")
    public SalesChannel Pos;
    @SerializedName("webshop")
    public SalesChannel Webshop;

    /**
     * Reads the system clock in the default time zone; a null name throws from toLowerCase.
     */
    public boolean canSellProduct(String salesChannelName) {
        SalesChannel salesChannel = getSalesChannel(this, salesChannelName);

        if (salesChannel == null)
            return false;

        DayOfWeek currentDayOfWeek = LocalDate.now().getDayOfWeek();
        LocalTime currentTime = LocalTime.now();

        Weekday weekday = getWeekdayFromSalesChannel(salesChannel, currentDayOfWeek);

        if (weekday == null || (!weekday.EntireDay && (weekday.Periods == null || weekday.Periods.isEmpty())))
            return false;

        if (weekday.EntireDay)
            return true;

        for (Period period : weekday.Periods) {
            // Both bounds are exclusive: for 09:00–17:00, exactly 09:00:00 and 17:00:00 give false
            // while 12:00 gives true, and a period whose End is before its Start never matches.
            if (currentTime.isAfter(period.Start) && currentTime.isBefore(period.End))
                return true;
        }

        return false;
    }

    /**
     * Any other name, such as "shop", returns null.
     */
    private static SalesChannel getSalesChannel(Schedule schedule, String salesChannelName) {
        switch (salesChannelName.toLowerCase()) {
            case "pos": return schedule.Pos;
            case "webshop": return schedule.Webshop;
            case "kiosk": return schedule.Kiosk;
            default: return null;
        }
    }

    private static Weekday getWeekdayFromSalesChannel(SalesChannel salesChannel, DayOfWeek dayOfWeek) {
        switch (dayOfWeek) {
            case MONDAY: return salesChannel.Monday;
            case TUESDAY: return salesChannel.Tuesday;
            case WEDNESDAY: return salesChannel.Wednesday;
            case THURSDAY: return salesChannel.Thursday;
            case FRIDAY: return salesChannel.Friday;
            case SATURDAY: return salesChannel.Saturday;
            case SUNDAY: return salesChannel.Sunday;
            default: return null;
        }
    }

    public static String formatSchedule(Schedule schedule, String salesChannelName) {
        if (schedule == null)
            return "No schedule available";
        SalesChannel salesChannel = getSalesChannel(schedule, salesChannelName);
        if (salesChannel == null)
            return "Invalid sales channel";
        StringBuilder str = new StringBuilder();
        // Days run Monday to Sunday, each block ending in a blank line; the final trim strips the
        // one after Sunday.
        for (DayOfWeek dayOfWeek : DayOfWeek.values()) {
            Weekday weekday = getWeekdayFromSalesChannel(salesChannel, dayOfWeek);
            str.append(dayOfWeek.getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            str.append("\n");
            // && binds before ||, so this is the same unavailable rule used in canSellProduct.
            if (weekday == null || (weekday.Periods == null || weekday.Periods.size() == 0) && !weekday.EntireDay) {
                str.append("Not available the entire day\n\n");
                continue;
            }
            if (weekday.EntireDay) {
                str.append("Available the entire day\n\n");
                continue;
            }

            // Only hours and minutes print, so a Start of 09:05:30 shows as 09:05.
            for (Period period : weekday.Periods)
                str.append(String.format("From %02d:%02d to %02d:%02d\n", period.Start.getHour(), period.Start.getMinute(), period.End.getHour(), period.End.getMinute()));

            str.append("\n");
        }

        return str.toString().trim();
    }
}
