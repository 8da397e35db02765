/*
 * Converts the printer-setting types ConnectionType, PrinterModel, PrinterWidth and PrinterType to
 * and from bare JSON primitives for Gson. Each type has its own serializer and deserializer pair.
 * Writing emits the result of src.getValue() as a single primitive. Reading takes the element's
 * text, parses it as an integer and looks the constant up with that type's getByValue. The pairs
 * share no state and take effect only once registered with Gson for their type.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.onlinepos.models.printer.ConnectionType;
import com.zalvador.pos.dataservices.onlinepos.models.printer.PrinterModel;
import com.zalvador.pos.dataservices.onlinepos.models.printer.PrinterType;
import com.zalvador.pos.configuration.models.PrinterWidth;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Holds only nested static classes, so each converter can be created without an instance of
 * PrinterJsonCustomizer.
 */
public class PrinterJsonCustomizer {
    public static class ConnectionTypeJsonSerializer implements JsonSerializer<ConnectionType> {
        @Override
        public JsonElement serialize(ConnectionType src, Type typeOfSrc, JsonSerializationContext context) {
            // Writes only the value from getValue, not the constant's name, so the JSON carries
            // the same code that the matching deserializer parses back.
            return new JsonPrimitive(src.getValue());
        }
    }
    public static class ConnectionTypeJsonDeserializer implements JsonDeserializer<ConnectionType> {
        @Override
        public ConnectionType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // getAsString accepts both a JSON number and a quoted numeric string, so 3 and "3"
            // both give 3. Text that is not a decimal integer, such as "3.0", makes
            // Integer.valueOf throw NumberFormatException before any lookup.
            int type = Integer.valueOf(json.getAsString());
            // What a code with no matching constant yields is up to getByValue, and that result is
            // returned unchanged.
            ConnectionType connectionType = ConnectionType.getByValue(type);
            return connectionType;
        }
    }

    public static class PrinterModelJsonSerializer implements JsonSerializer<PrinterModel> {
        @Override
        public JsonElement serialize(PrinterModel src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }
    }
    public static class PrinterModelJsonDeserializer implements JsonDeserializer<PrinterModel> {
        @Override
        public PrinterModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Parses the element's text as a decimal integer, as the ConnectionType reader does,
            // before the model lookup.
            int type = Integer.valueOf(json.getAsString());
            return PrinterModel.getByValue(type);
        }
    }

    public static class PrinterWidthJsonSerializer implements JsonSerializer<PrinterWidth> {
        @Override
        public JsonElement serialize(PrinterWidth src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }
    }
    public static class PrinterWidthJsonDeserializer implements JsonDeserializer<PrinterWidth> {
        @Override
        public PrinterWidth deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Both 58 and "58" become the int 58 here, and that int is the only input to the width
            // lookup.
            int type = Integer.valueOf(json.getAsString());
            PrinterWidth width = PrinterWidth.getByValue(type);
            return width;
        }
    }

    public static class PrinterTypeJsonSerializer implements JsonSerializer<PrinterType> {
        @Override
        public JsonElement serialize(PrinterType src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getValue());
        }
    }
    public static class PrinterTypeJsonDeserializer implements JsonDeserializer<PrinterType> {
        @Override
        public PrinterType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Non-integer text fails here with NumberFormatException, so getByValue is never
            // reached.
            int type = Integer.valueOf(json.getAsString());
            return PrinterType.getByValue(type);
        }
    }
}
