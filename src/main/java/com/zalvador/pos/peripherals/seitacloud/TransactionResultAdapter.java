/*
 * Gson adapter that writes a transaction result as its enum ordinal and reads it back by indexing
 * the constants with that number.
 */
package com.zalvador.pos.peripherals.seitacloud;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import se.quamevan.terminal.model.QuamevanTransactionResponse;

public class TransactionResultAdapter extends TypeAdapter<QuamevanTransactionResponse.TransactionResult> {


    @Override
    public void write(JsonWriter out, QuamevanTransactionResponse.TransactionResult value) throws IOException {
        out.value(value.ordinal());
    }

    @Override
    public QuamevanTransactionResponse.TransactionResult read(JsonReader in) throws IOException {
        // A number or numeric string is accepted. Anything non-numeric throws
        // NumberFormatException, and an out-of-range ordinal throws
        // ArrayIndexOutOfBoundsException.
        String inValue = in.nextString();
        QuamevanTransactionResponse.TransactionResult[] values = QuamevanTransactionResponse.TransactionResult.values();
        return values[Integer.parseInt(inValue)];
    }
}
