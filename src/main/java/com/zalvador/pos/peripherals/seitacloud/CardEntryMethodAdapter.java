/*
 * Gson adapter that writes a card entry method as its enum ordinal and reads it back from that
 * number.
 */
package com.zalvador.pos.peripherals.seitacloud;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import se.quamevan.terminal.model.QuamevanTransactionResponse;

public class CardEntryMethodAdapter extends TypeAdapter<QuamevanTransactionResponse.CardEntryMethod> {

    @Override
    public void write(JsonWriter out, QuamevanTransactionResponse.CardEntryMethod value) throws IOException {
        out.value(value.ordinal());
    }

    @Override
    public QuamevanTransactionResponse.CardEntryMethod read(JsonReader in) throws IOException {
        // nextString also accepts a JSON number token. An index outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        String inValue = in.nextString();
        QuamevanTransactionResponse.CardEntryMethod[] values = QuamevanTransactionResponse.CardEntryMethod.values();
        return values[Integer.parseInt(inValue)];
    }
}
