/*
 * Builds a Register from a JSON object that holds the register number under the key m_Item1 and
 * the name under m_Item2. Only reading is customised here.
 */
package com.zalvador.pos.networking.json;

import com.zalvador.pos.dataservices.backoffice.models.reports.Register;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ZreportJsonCustomizer {
    public static class RegisterJsonDeserializer implements JsonDeserializer<Register> {
        @Override
        public Register deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonObject = json.getAsJsonObject();
            Register register = new Register();
            // A missing m_Item1 or m_Item2 key makes get return null, so the chained call throws.
            // m_Item1 must hold an integer.
            register.Number = jsonObject.get("m_Item1").getAsInt();
            register.Name = jsonObject.get("m_Item2").getAsString();
            return register;
        }
    }
}
