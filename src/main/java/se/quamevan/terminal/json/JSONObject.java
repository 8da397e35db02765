/*
 * Wraps a Gson tree of a terminal receipt: the constructor parses the whole text once, has checks
 * only top-level keys, and toMap turns each line object into a ReceiptString of title and value.
 */
package se.quamevan.terminal.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import se.quamevan.terminal.model.ReceiptString;

/**
 * A receipt as the terminal sends it in JSON: one member per receipt line, keyed by the line's
 * name, each an object with a "title" and a "value" text. A malformed document throws
 * com.google.gson.JsonParseException.
 */
public class JSONObject {

    private static final String TITLE = "title";
    private static final String VALUE = "value";

    private final JsonObject root;

    public JSONObject(String json) {
        // A document whose top level is not an object fails here with Gson's
        // IllegalStateException.
        root = JsonParser.parseString(json).getAsJsonObject();
    }

    public boolean has(String key) {
        return root.has(key);
    }

    /**
     * A new, modifiable map of every line; a missing title or value is empty text.
     */
    public Map<String, ReceiptString> toMap() {
        // A HashMap, so the lines lose the order they had in the document.
        Map<String, ReceiptString> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            // Each line must itself be an object, or getAsJsonObject throws.
            JsonObject line = entry.getValue().getAsJsonObject();
            map.put(entry.getKey(), new ReceiptString(text(line, TITLE), text(line, VALUE)));
        }
        return map;
    }

    private static String text(JsonObject line, String name) {
        JsonElement element = line.get(name);
        // For example, {"title":"Amount","value":"EUR 10.00"} gives "Amount" and "EUR 10.00",
        // while {"title":"PURCHASE"} gives "PURCHASE" and an empty value.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
