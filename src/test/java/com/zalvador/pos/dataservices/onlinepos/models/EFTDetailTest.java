/*
 * Turns the results of three card-terminal paths into EFTDetail records and checks the fields and
 * receipt text each one yields. The first test runs a purchase over a socket against a local
 * CastlesTerminal and converts the captured response. The second builds a
 * CastlesInternalTransactionResponse whose receipt is hex text. The third parses a Seita JSON
 * response. Null or blank input yields null.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvador.pos.peripherals.castleeft.CastlesInternalTransactionResponse;
import com.zalvador.pos.peripherals.seitacloud.SeitaTransactionResponse;
import com.zalvador.pos.standins.CastlesTerminal;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import se.quamevan.terminal.QuamevanFactory;
import se.quamevan.terminal.QuamevanTerminal;
import se.quamevan.terminal.QuamevanTransactionProgressListener;
import se.quamevan.terminal.model.QuamevanAdvice;
import se.quamevan.terminal.model.QuamevanTransactionResponse;
import se.quamevan.terminal.model.Query;

/** The card detail each terminal's result becomes on the journal (EFTDetails of the sale). */
public class EFTDetailTest {

    @Test
    public void castlesPurchaseResultBecomesTheCardDetailWithItsReceipt() throws Exception {
        QuamevanTransactionResponse[] result = new QuamevanTransactionResponse[1];
        // try-with-resources closes the local terminal after disconnect. The assertions rely on
        // onCompleted having filled result[0] before the block ends.
        try (CastlesTerminal device = new CastlesTerminal(0, 5000)) {
            QuamevanTerminal terminal = new QuamevanFactory().getTerminal((short) 1, "127.0.0.1", device.port(), QuamevanFactory.DEFAULT_TIMEOUT);
            terminal.connect();
            // The 1250 is in hundredths: the detail is expected to read EUR 12.50, matching the
            // 12.5 passed to ConvertCastle.
            terminal.purchase(1250, 0, "001", new QuamevanTransactionProgressListener() {
                @Override public void onStart() { }
                @Override public void onQuery(Query query) { }
                @Override public void onAdvice(QuamevanAdvice adviceStatus) { }
                @Override public void onCompleted(QuamevanTransactionResponse response) { result[0] = response; }
                @Override public void onError(Exception e) { }
            });
            terminal.disconnect();
        }

        EFTDetail detail = EFTDetail.ConvertCastle("T1", "Card", 12.5f, result[0]);

        assertEquals("Approved", detail.Result);
        assertEquals("Chip", detail.EntryMethod);
        assertEquals("1000001", detail.MerchantId);
        assertEquals("EUR 12.50", detail.AmountWithCurrency);
        assertTrue(detail.PrintableInfo, detail.PrintableInfo.contains("\nEUR 12.50\n") && detail.PrintableInfo.contains("\nMerchant  1000001\n"));
        assertNull(EFTDetail.ConvertCastle("T1", "Card", 12.5f, (QuamevanTransactionResponse) null));
    }

    @Test
    public void castlesInternalReceiptArrivesHexEncoded() {
        CastlesInternalTransactionResponse response = new CastlesInternalTransactionResponse();
        response.Outcome = "Accepted";
        response.CustRct = "";
        // Each UTF-8 byte becomes two uppercase hex digits, and ConvertCastle must decode the text
        // back exactly, newlines included.
        for (byte b : "CARD PAYMENT\nEUR 7,00\n".getBytes(StandardCharsets.UTF_8))
            response.CustRct += String.format("%02X", b);

        EFTDetail detail = EFTDetail.ConvertCastle("T1", "Card", 7f, response);

        assertEquals("Accepted", detail.Result);
        assertEquals("CARD PAYMENT\nEUR 7,00\n", detail.PrintableInfo);
        // No CVM is set on the response, so the detail carries an empty string rather than null.
        assertEquals("", detail.Cvm);
    }

    @Test
    public void seitaResponseReadsOrdinalsAndRebuildsTheReceiptRows() {
        // The enum fields arrive as ordinals (0 here), and result 0 is read as approved.
        SeitaTransactionResponse response = SeitaTransactionResponse.toObject("{\"result\":0,\"cvm\":0,\"transactionType\":0,\"entryMethod\":0,"
                + "\"authCode\":\"123456\",\"customerReceipt\":[{\"title\":\"PURCHASE\",\"value\":\"\"},{\"title\":\"Amount\",\"value\":\"EUR 3.00\"},"
                + "{\"title\":\"\\n\",\"value\":\"Thank you\"}],\"customerReceiptMap\":{\"amount\":{\"title\":\"Amount\",\"value\":\"EUR 3.00\"}}}");

        EFTDetail detail = EFTDetail.ConvertSeita("T2", "Seita", 3f, response);

        assertTrue(response.isApproved());
        assertEquals("Approved", detail.Result);
        assertEquals("123456", detail.AuthCode);
        assertEquals("EUR 3.00", detail.AmountWithCurrency);
        assertEquals("-", detail.MerchantId);
        // Receipt rows join as title, two spaces and value, one row per line. An empty value
        // leaves the title alone, and a title that is a newline leaves the value alone. A missing
        // merchant id becomes -.
        assertEquals("PURCHASE\nAmount  EUR 3.00\nThank you\n", detail.PrintableInfo);
        assertNull(SeitaTransactionResponse.toObject(" "));
    }
}
