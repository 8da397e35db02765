/*
 * Maps ConnectedScreenType to and from JSON as one primitive. The serializer emits getValue, and
 * the deserializer parses the element's text as an integer and resolves it with
 * ConnectedScreenType.getByValue.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.onlinepos.models.screens.ConnectedScreenType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ScreenJsonCustomizer {
    public static class ConnectedScreenTypeJsonSerializer implements JsonSerializer<ConnectedScreenType> {
        @Override
        public JsonElement serialize(ConnectedScreenType src, Type typeOfSrc, JsonSerializationContext context) {
            // Emits a bare primitive rather than a nested object, so a field of this type appears
            // in JSON as a single value.
            return new JsonPrimitive(src.getValue());
        }
    }
    public static class ConnectedScreenTypeJsonDeserializer implements JsonDeserializer<ConnectedScreenType> {
        @Override
        public ConnectedScreenType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Both a number and a numeric string are read through getAsString. Any non-integer
            // text throws before the lookup.
            int type = Integer.valueOf(json.getAsString());
            ConnectedScreenType screenType = ConnectedScreenType.getByValue(type);
            return screenType;
        }
    }
}
