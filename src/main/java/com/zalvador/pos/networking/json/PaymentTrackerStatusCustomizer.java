/*
 * Gson adapter pair for PaymentTrackerStatus. The serializer writes getValue as a JSON primitive,
 * and the deserializer parses the element's text as an integer and resolves it with
 * PaymentTrackerStatus.getByValue.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.onlinepos.models.payment.PaymentTrackerStatus;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PaymentTrackerStatusCustomizer {

    public static class PaymentTrackerStatusJsonSerializer implements JsonSerializer<PaymentTrackerStatus> {
        @Override
        public JsonElement serialize(PaymentTrackerStatus src, Type typeOfSrc, JsonSerializationContext context) {
            // The wire number comes from getValue, not from declaration order, so adding or moving
            // constants does not shift it.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class PaymentTrackerStatusJsonDeserializer implements JsonDeserializer<PaymentTrackerStatus> {
        @Override
        public PaymentTrackerStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsString yields "5" for both 5 and "5", so either form is accepted. Input like
            // "abc" makes Integer.valueOf throw NumberFormatException.
            String value = json.getAsString();
            return PaymentTrackerStatus.getByValue(Integer.valueOf(value));
        }
    }
}
