/*
 * Builds a purchase message with the SDK's TransactionBuilder and parses it back with the SDK's
 * TLVUtils. The first test checks the fields set on the builder, values the builder supplies
 * itself, and an unset field left out. The second checks a body whose last declared length runs
 * past its end.
 */
package se.quamevan.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import se.quamevan.terminal.utils.TLVUtils;
import se.quamevan.terminal.utils.UtilsConstants;

/** A purchase message built by the terminal SDK reads back through the SDK's own TLV parser. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransactionMessageTest {

    /**
     * Encodes the body in the SDK's charset and places it after UtilsConstants.HEAD_LENGTH header
     * bytes, the first set to 'e' and the rest zero. tlvToMap is then given the whole frame rather
     * than the bare body.
     */
    private static Map<String, String> read(String body) {
        byte[] tlv = body.getBytes(UtilsConstants.CHARSET);
        byte[] framed = new byte[tlv.length + UtilsConstants.HEAD_LENGTH];
        framed[0] = 'e';
        System.arraycopy(tlv, 0, framed, UtilsConstants.HEAD_LENGTH, tlv.length);
        return TLVUtils.tlvToMap(framed);
    }

    @Test
    public void purchaseMessageCarriesItsFieldsAndLeavesOutUnsetOnes() {
        String message = new TransactionBuilder().transactionType('0').amount(2500L)
                .receiptNumber("R-17").merchant((short) 3).newTransaction();

        Map<String, String> fields = read(message);

        // T2 and R3 were never set on the builder, so their values come from the builder itself;
        // A2 was never set and must be absent.
        assertEquals("0204", fields.get("T2"));
        assertEquals("0", fields.get("T1"));
        assertEquals("2500", fields.get("A1"));
        assertEquals("R-17", fields.get("R1"));
        assertEquals("3", fields.get("M1"));
        assertEquals("J", fields.get("R3"));
        assertFalse(fields.containsKey("A2"));
    }

    @Test
    public void lengthRunningPastTheEndKeepsTheFieldsReadBefore() {
        // A1 with 2500 is complete, but the R1 field after it declares a longer value than the
        // body holds. The parse must keep A1 and drop R1.
        Map<String, String> fields = read("A10042500R1020R-1");

        assertEquals("2500", fields.get("A1"));
        assertEquals(1, fields.size());
    }
}
