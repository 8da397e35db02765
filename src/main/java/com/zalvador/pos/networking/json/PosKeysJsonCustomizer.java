/*
 * Gson adapters for the POS key layout types. TargetContainerType round-trips through getValue and
 * getByValue. KeyStyle, LayoutOrientation, LayoutPosition and LinkType instead use the enum
 * ordinal, so their wire numbers are simply declaration positions. For those four, inserting,
 * removing or reordering constants changes what existing JSON decodes to.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.onlinepos.models.poskeys.KeyStyle;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutOrientation;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutPosition;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.TargetContainerType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class PosKeysJsonCustomizer {

    public static class TargetContainerTypeJsonSerializer implements JsonSerializer<TargetContainerType> {
        @Override
        public JsonElement serialize(TargetContainerType src, Type typeOfSrc, JsonSerializationContext context) {
            // Unlike the adapters below, this one uses getValue, so its numbering is independent
            // of declaration order.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class TargetContainerTypeJsonDeserializer implements JsonDeserializer<TargetContainerType> {
        @Override
        public TargetContainerType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Both "2" and 2 parse to 2 before lookup. Non-integer input makes Integer.valueOf
            // throw NumberFormatException.
            String value = json.getAsString();
            return TargetContainerType.getByValue(Integer.valueOf(value));
        }
    }


    public static class KeyStyleJsonSerializer implements JsonSerializer<KeyStyle> {
        @Override
        public JsonElement serialize(KeyStyle keyStyle, Type type, JsonSerializationContext context) {
            // Writes the declaration position, e.g. the third KeyStyle constant is sent as 2.
            return new JsonPrimitive(keyStyle.ordinal());
        }
    }

    public static class KeyStyleJsonDeserializer implements JsonDeserializer<KeyStyle> {
        @Override
        public KeyStyle deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            String str = jsonElement.getAsString();
            // Indexes values() directly: "2" gives the third constant. A negative number or one at
            // least values().length throws ArrayIndexOutOfBoundsException rather than
            // JsonParseException.
            return KeyStyle.values()[Integer.valueOf(str)];
        }
    }

    public static class LayoutOrientationJsonSerializer implements JsonSerializer<LayoutOrientation> {
        @Override
        public JsonElement serialize(LayoutOrientation layoutOrientation, Type type, JsonSerializationContext context) {
            // Sends the ordinal, so the first LayoutOrientation constant is written as 0.
            return new JsonPrimitive(layoutOrientation.ordinal());
        }
    }

    public static class LayoutOrientationJsonDeserializer implements JsonDeserializer<LayoutOrientation> {
        @Override
        public LayoutOrientation deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            String str = jsonElement.getAsString();
            // A value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException, and
            // non-integer text throws NumberFormatException.
            return LayoutOrientation.values()[Integer.valueOf(str)];
        }
    }

    public static class LayoutPositionJsonSerializer implements JsonSerializer<LayoutPosition> {
        @Override
        public JsonElement serialize(LayoutPosition layoutPosition, Type type, JsonSerializationContext context) {
            // LayoutPosition is encoded by declaration position, so the number changes if
            // constants are moved.
            return new JsonPrimitive(layoutPosition.ordinal());
        }
    }

    public static class LayoutPositionJsonDeserializer implements JsonDeserializer<LayoutPosition> {
        @Override
        public LayoutPosition deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            String str = jsonElement.getAsString();
            // Reads the integer and uses it directly as an index, the exact inverse of ordinal()
            // above.
            return LayoutPosition.values()[Integer.valueOf(str)];
        }
    }

    public static class LinkTypeJsonSerializer implements JsonSerializer<LinkType> {
        @Override
        public JsonElement serialize(LinkType linkType, Type type, JsonSerializationContext context) {
            // LinkType is written as its ordinal, matching the values() index used when reading.
            return new JsonPrimitive(linkType.ordinal());
        }
    }

    public static class LinkTypeJsonDeserializer implements JsonDeserializer<LinkType> {
        @Override
        public LinkType deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
            String str = jsonElement.getAsString();
            // Out-of-range numbers throw ArrayIndexOutOfBoundsException, and non-numeric text
            // throws NumberFormatException.
            return LinkType.values()[Integer.valueOf(str)];
        }
    }
}
