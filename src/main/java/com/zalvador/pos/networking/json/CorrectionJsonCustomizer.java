/*
 * Gson adapter pair that writes CorrectionType as the JSON primitive from getValue and reads it
 * back through CorrectionType.getByValue.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.backoffice.models.CorrectionType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CorrectionJsonCustomizer {

    public static class CorrectionTypeJsonSerializer implements JsonSerializer<CorrectionType> {
        @Override
        public JsonElement serialize(CorrectionType src, Type typeOfSrc, JsonSerializationContext context) {
            // Uses getValue, not the ordinal, so the number on the wire does not depend on the
            // order in which the constants are declared.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class CorrectionTypeJsonDeserializer implements JsonDeserializer<CorrectionType> {
        @Override
        public CorrectionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsString accepts both a JSON number and a numeric string, so 3 and "3" both reach
            // getByValue as 3. Non-integer text such as "3.5" makes Integer.valueOf throw
            // NumberFormatException.
            String value = json.getAsString();
            return CorrectionType.getByValue(Integer.valueOf(value));
        }
    }
}
