/*
 * Lets Gson write PushPaymentStatus as the single primitive from getValue. It reads the status
 * back by parsing the element's text as an integer and passing that int to
 * PushPaymentStatus.getByValue.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class RegisterStateJsonCustomizer {
    public static class PushPaymentStatusJsonSerializer implements JsonSerializer<PushPaymentStatus> {
        @Override
        public JsonElement serialize(PushPaymentStatus src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }
    }
    public static class PushPaymentStatusJsonDeserializer implements JsonDeserializer<PushPaymentStatus> {
        @Override
        public PushPaymentStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A JSON value of 2 or "2" both become 2 here. Text that is not an integer throws
            // NumberFormatException rather than JsonParseException.
            int type = Integer.valueOf(json.getAsString());
            PushPaymentStatus width = PushPaymentStatus.getByValue(type);
            return width;
        }
    }
}
