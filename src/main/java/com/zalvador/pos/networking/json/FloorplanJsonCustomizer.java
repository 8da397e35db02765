/*
 * Gson adapter pair for TableType: writing emits the JSON primitive from getValue, and reading
 * parses an integer and resolves it through TableType.getByValue.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.inzziionline.models.floorplan.TableType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class FloorplanJsonCustomizer {

    public static class TableTypeJsonSerializer implements JsonSerializer<TableType> {
        @Override
        public JsonElement serialize(TableType src, Type typeOfSrc, JsonSerializationContext context) {
            // The wire number follows getValue, so reordering the TableType constants does not
            // change what is sent.
            return new JsonPrimitive(src.getValue());
        }
    }

    public static class TableTypeJsonDeserializer implements JsonDeserializer<TableType> {
        @Override
        public TableType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A JSON number 2 or a string "2" both become 2 here. Anything that is not an integer
            // makes Integer.valueOf throw NumberFormatException.
            String value = json.getAsString();
            return TableType.getByValue(Integer.valueOf(value));
        }
    }
}
