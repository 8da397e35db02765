/*
 * Builds the mock terminal's reply sequence for a raw TLV transaction request, choosing a test
 * case from the request's fields.
 */
package se.quamevan.terminal.mock.responses;

import java.util.LinkedList;
import java.util.Map;

import se.quamevan.terminal.mock.responses.purchase.PurchaseApprovedChipNoCVMTestCase;
import se.quamevan.terminal.utils.TLVUtils;

public class ResponseGenerator {

    public static LinkedList<byte[]> generateResponseSequenceForNewTransaction(byte[] rawTransactionRequest) {
        final LinkedList<byte[]> testSequence = new LinkedList<>();
        final Map<?, ?> map = TLVUtils.tlvToMap(rawTransactionRequest);

        // Any T1 value containing "P" selects the approved chip purchase case; otherwise the
        // returned list stays empty.
        if(((String) map.get("T1")).contains("P")) {
            final BaseTestCase testCase = new PurchaseApprovedChipNoCVMTestCase();
            testCase.fillResponseSequence(testSequence);
        }
        return testSequence;
    }

}
