/*
 * Deserializer that maps an integer JSON value to the end-of-day Result constant at that ordinal.
 * It rejects values outside the range with a JsonParseException.
 */
package com.zalvador.pos.peripherals.seitacloud;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EndOfDayResponseResultAdapter implements JsonDeserializer<SeitaEndOfDayResponse.Result> {

    @Override
    public SeitaEndOfDayResponse.Result deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // getAsInt also accepts a numeric string such as "1", which maps to AcceptedRetryRead.
        int ordinal = json.getAsInt();
        SeitaEndOfDayResponse.Result[] results = SeitaEndOfDayResponse.Result.values();

        if (ordinal < 0 || ordinal >= results.length) {
            throw new JsonParseException("Invalid ordinal value for Result enum: " + ordinal);
        }

        return results[ordinal];
    }
}
