/*
 * Gson adapter that writes a transaction type as its enum ordinal and reads an integer back into
 * the constant at that position.
 */
package com.zalvador.pos.peripherals.seitacloud;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import se.quamevan.terminal.model.QuamevanTransactionResponse;

public class TransactionTypeAdapter extends TypeAdapter<QuamevanTransactionResponse.TransactionType> {

    @Override
    public void write(JsonWriter out, QuamevanTransactionResponse.TransactionType value) throws IOException {
        out.value(value.ordinal());
    }

    @Override
    public QuamevanTransactionResponse.TransactionType read(JsonReader in) throws IOException {
        // The upper-cased text still has to parse as an integer, so a constant name such as
        // "PURCHASE" throws NumberFormatException.
        String inValue = in.nextString().toUpperCase();
        QuamevanTransactionResponse.TransactionType[] values = QuamevanTransactionResponse.TransactionType.values();
        return values[Integer.parseInt(inValue)];
    }
}
