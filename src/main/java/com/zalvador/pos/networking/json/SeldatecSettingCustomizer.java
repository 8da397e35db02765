/*
 * Gson adapter pair for PaymentGateway. Serializing writes getValue as a JSON primitive, and
 * deserializing parses the element as an integer and resolves it with PaymentGateway.getByValue.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentGateway;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class SeldatecSettingCustomizer {


    public static class PaymentGatewayJsonSerializer implements JsonSerializer<PaymentGateway> {
        @Override
        public JsonElement serialize(PaymentGateway src, Type typeOfSrc, JsonSerializationContext context) {
            // The wire number follows getValue rather than the ordinal, so reordering the
            // constants does not alter the output.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class PaymentGatewayJsonDeserializer implements JsonDeserializer<PaymentGateway> {
        @Override
        public PaymentGateway deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            String value = json.getAsString();
            // Both the number 4 and the string "4" reach getByValue as 4. Non-integer text makes
            // Integer.valueOf throw NumberFormatException.
            return PaymentGateway.getByValue(Integer.valueOf(value));
        }
    }
}
