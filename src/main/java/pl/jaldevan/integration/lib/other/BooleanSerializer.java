/*
 * A Gson deserializer that reads a JSON value through its string form, so a boolean may arrive as
 * text, a JSON boolean or a number.
 */
package pl.jaldevan.integration.lib.other;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads the terminal's booleans, which come as text: "true" or "1" (any case) is true, anything
 * else false.
 */
public class BooleanSerializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString();
        // For example, "TRUE" and JSON true give true, and "1" gives true. JSON 1.0 reads as "1.0"
        // and gives false, as do "0" and "yes". The result is never null.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
