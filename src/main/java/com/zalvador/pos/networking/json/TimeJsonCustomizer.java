/*
 * Adds a LocalTime adapter to the java.sql.Time adapters it inherits; LocalTimeJsonCustomizer
 * serves as both serializer and deserializer for LocalTime.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.configuration.DateTimeJsonCustomizer;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

/**
 * Gson adapters for times of day. The java.sql.Time pair (TimeJsonSerializer, TimeJsonDeserializer)
 * is the one of DateTimeJsonCustomizer ("HH:mm:ss" text); LocalTime is written the same way.
 */
public class TimeJsonCustomizer extends DateTimeJsonCustomizer {

    public static class LocalTimeJsonCustomizer implements JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {
        @Override
        public JsonElement serialize(LocalTime src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes whole seconds only, so 08:05:07.250 is written as "08:05:07" and reads back
            // without the fraction; HH is the 24-hour field.
            return new JsonPrimitive(src.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        }

        /**
         * Text that LocalTime.parse cannot read throws DateTimeParseException, which is not a
         * JsonParseException.
         */
        @Override
        public LocalTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // ISO text: "HH:mm", "HH:mm:ss" or with fractions of a second.
            return LocalTime.parse(json.getAsString());
        }
    }
}
