/*
 * Gson adapter that stores a cardholder verification method as its enum ordinal, so the JSON value
 * depends on the order of the constants.
 */
package com.zalvador.pos.peripherals.seitacloud;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import se.quamevan.terminal.model.QuamevanTransactionResponse;

public class CardholderVerificationMethodAdapter extends TypeAdapter<QuamevanTransactionResponse.CardholderVerificationMethod> {

    @Override
    public void write(JsonWriter out, QuamevanTransactionResponse.CardholderVerificationMethod value) throws IOException {
        out.value(value.ordinal());
    }

    @Override
    public QuamevanTransactionResponse.CardholderVerificationMethod read(JsonReader in) throws IOException {
        // Numeric or quoted input both read through nextString. An ordinal past the last constant
        // throws ArrayIndexOutOfBoundsException instead of a JsonParseException.
        String inValue = in.nextString();
        QuamevanTransactionResponse.CardholderVerificationMethod[] values = QuamevanTransactionResponse.CardholderVerificationMethod.values();
        return values[Integer.parseInt(inValue)];
    }
}
