/*
 * Gson adapter pair for PaymentDeviceModel. Writing emits getValue as a JSON primitive, and
 * reading parses the element as an integer and maps it through PaymentDeviceModel.getByValue.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.onlinepos.models.paymentdevice.PaymentDeviceModel;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PaymentDeviceJsonCustomizer {


    public static class PaymentDeviceModelJsonSerializer implements JsonSerializer<PaymentDeviceModel> {
        @Override
        public JsonElement serialize(PaymentDeviceModel src, Type typeOfSrc, JsonSerializationContext context) {
            // Uses getValue rather than the ordinal, so the wire number survives any reordering of
            // the constants.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class PaymentDeviceModelJsonDeserializer implements JsonDeserializer<PaymentDeviceModel> {
        @Override
        public PaymentDeviceModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The number 3 and the string "3" both become 3 here. Non-integer text makes
            // Integer.valueOf throw NumberFormatException, which surfaces as a plain runtime
            // exception.
            String value = json.getAsString();
            return PaymentDeviceModel.getByValue(Integer.valueOf(value));
        }
    }
}
