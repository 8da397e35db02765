/*
 * Supplies Gson serializers and deserializers that write java.sql.Date as "yyyy-MM-dd" and
 * java.sql.Time as "HH:mm:ss" in the default time zone. If text cannot be parsed, the
 * deserializers return a fixed fallback value instead of failing the whole JSON read. Each call
 * creates its own SimpleDateFormat, because that class must not be shared between threads.
 */
package com.zalvador.pos.configuration;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Date;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTimeJsonCustomizer {

    public static class DateJsonSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // Only the calendar day is written, and any time-of-day part of the value is dropped.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String dateString = format.format(src);
            return new JsonPrimitive(dateString);
        }
    }

    public static class DateJsonDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseDate(json.getAsString());
        }

        private Date parseDate(String dateString) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The result is local midnight of the parsed day.
                return new Date(format.parse(dateString).getTime());
            } catch (ParseException e) {
                // This branch catches only ParseException, so a parse error falls back to the
                // epoch day and the rest of the JSON still loads.
                e.printStackTrace();
                try {
                    return new Date(format.parse("1970-01-01").getTime());
                } catch (ParseException ex) {
                }
            }
            return null;
        }
    }

    public static class TimeJsonSerializer implements JsonSerializer<Time> {
        @Override
        public JsonElement serialize(Time src, Type typeOfSrc, JsonSerializationContext context) {
            // Only the time of day is written, for example "13:45:00", and the date part of the
            // Time is dropped.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            String timeString = format.format(src);
            return new JsonPrimitive(timeString);
        }
    }

    public static class TimeJsonDeserializer implements JsonDeserializer<Time> {
        @Override
        public Time deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseTime(json.getAsString());
        }

        private Time parseTime(String timeString) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            try {
                // A time-only pattern parses to the epoch day in the default time zone, so
                // "13:45:00" reads back as that time on that day.
                return new Time(format.parse(timeString).getTime());
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    return new Time(format.parse("00:00:00").getTime());
                } catch (ParseException ex) {
                }
            }
            return null;
        }
    }
}
