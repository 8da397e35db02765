/*
 * Gson adapter pairs for six order-related types: journal ticket type, transaction type, order
 * line type, delivery type, payment status and order status. Every pair has the same shape. The
 * serializer emits the type's getValue as a JSON primitive, and the deserializer reads the element
 * as a string, parses it with Integer.valueOf and resolves it through that type's getByValue. Each
 * pair must be registered on the Gson builder for its own type to take effect.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderLineType;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentStatus;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.onlinepos.models.reports.ElectronicJournalTicketType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class OrderJsonCustomizer {

    public static class ElectronicJournalTicketTypeJsonSerializer implements JsonSerializer<ElectronicJournalTicketType> {
        @Override
        public JsonElement serialize(ElectronicJournalTicketType src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes getValue, not the ordinal, so the numbering does not depend on declaration
            // order.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class ElectronicJournalTicketTypeJsonDeserializer implements JsonDeserializer<ElectronicJournalTicketType> {
        @Override
        public ElectronicJournalTicketType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A JSON number 4 and a string "4" both parse to 4 here. Non-integer input makes
            // Integer.valueOf throw NumberFormatException.
            String value = json.getAsString();
            return ElectronicJournalTicketType.getByValue(Integer.valueOf(value));
        }
    }

    public static class TransactionTypeJsonSerializer implements JsonSerializer<TransactionType> {
        @Override
        public JsonElement serialize(TransactionType src, Type typeOfSrc, JsonSerializationContext context) {
            // TransactionType goes on the wire as its getValue number, not as its constant name.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class TransactionTypeJsonDeserializer implements JsonDeserializer<TransactionType> {
        @Override
        public TransactionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Parses the element text as an integer first, so numeric strings are accepted as well
            // as JSON numbers.
            String value = json.getAsString();
            return TransactionType.getByValue(Integer.valueOf(value));
        }
    }

    public static class OrderLineTypeJsonSerializer implements JsonSerializer<OrderLineType> {
        @Override
        public JsonElement serialize(OrderLineType src, Type typeOfSrc, JsonSerializationContext context) {
            // OrderLineType is serialized through getValue, so reordering its constants leaves the
            // wire format unchanged.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class OrderLineTypeJsonDeserializer implements JsonDeserializer<OrderLineType> {
        @Override
        public OrderLineType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Reading "2" or 2 gives 2, which is then passed to getByValue. Text such as "2.0"
            // fails in Integer.valueOf with NumberFormatException.
            String value = json.getAsString();
            return OrderLineType.getByValue(Integer.valueOf(value));
        }
    }

    public static class DeliveryTypeJsonSerializer implements JsonSerializer<DeliveryType> {
        @Override
        public JsonElement serialize(DeliveryType src, Type typeOfSrc, JsonSerializationContext context) {
            // DeliveryType is written as the JSON primitive returned by getValue.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class DeliveryTypeJsonDeserializer implements JsonDeserializer<DeliveryType> {
        @Override
        public DeliveryType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Round trip: a constant whose getValue is 1 is written as 1 and read back by passing
            // 1 to getByValue.
            String value = json.getAsString();
            return DeliveryType.getByValue(Integer.valueOf(value));
        }
    }

    public static class PaymentStatusJsonSerializer implements JsonSerializer<PaymentStatus> {
        @Override
        public JsonElement serialize(PaymentStatus src, Type typeOfSrc, JsonSerializationContext context) {
            // PaymentStatus goes out as its getValue number, keeping the wire format independent
            // of declaration order.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class PaymentStatusJsonDeserializer implements JsonDeserializer<PaymentStatus> {
        @Override
        public PaymentStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Non-numeric input makes Integer.valueOf throw NumberFormatException before
            // getByValue is reached.
            String value = json.getAsString();
            return PaymentStatus.getByValue(Integer.valueOf(value));
        }
    }

    public static class OrderStatusJsonSerializer implements JsonSerializer<OrderStatus> {
        @Override
        public JsonElement serialize(OrderStatus src, Type typeOfSrc, JsonSerializationContext context) {
            // OrderStatus is encoded through getValue, the counterpart of the getByValue lookup
            // below.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class OrderStatusJsonDeserializer implements JsonDeserializer<OrderStatus> {
        @Override
        public OrderStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Accepts both a JSON number and a numeric string, since getAsString returns the
            // digits either way.
            String value = json.getAsString();
            return OrderStatus.getByValue(Integer.valueOf(value));
        }
    }
}
