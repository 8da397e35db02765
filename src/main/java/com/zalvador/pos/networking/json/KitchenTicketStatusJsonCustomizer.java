/*
 * Gson adapters for KitchenTicketStatus. The Serializer writes getValue as a JSON primitive, and
 * the Deserializer turns the incoming integer back into a constant through getByValue.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.onlinepos.models.KitchenTicketStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class KitchenTicketStatusJsonCustomizer {

    public static class Serializer implements JsonSerializer<KitchenTicketStatus> {
        @Override
        public JsonElement serialize(KitchenTicketStatus src, Type typeOfSrc, JsonSerializationContext context) {
            // Sends getValue rather than the ordinal, so the numbers stay stable if the constants
            // are reordered.
            return new JsonPrimitive(src.getValue());
        }
    }

    // Custom Deserializer for KitchenTicketStatus
    public static class Deserializer implements JsonDeserializer<KitchenTicketStatus> {
        @Override
        public KitchenTicketStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Both the number 1 and the string "1" read as 1 before lookup. Non-integer input
            // makes Integer.valueOf throw NumberFormatException, which is not wrapped in
            // JsonParseException.
            String value = json.getAsString();
            return KitchenTicketStatus.getByValue(Integer.valueOf(value));
        }
    }
}
