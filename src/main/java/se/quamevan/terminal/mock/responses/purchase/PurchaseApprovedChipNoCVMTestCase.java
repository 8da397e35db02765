/*
 * Builds the replies the mock returns for one purchase scenario. fillResponseSequence appends
 * three frames in the order they are to be read, each made by message from a one-character code
 * and a body of tag-length-value fields from tlv. The last frame carries the receipt JSON as one
 * field, in the line-object form that JSONObject reads.
 */
package se.quamevan.terminal.mock.responses.purchase;

import java.util.LinkedList;

import se.quamevan.terminal.mock.responses.BaseTestCase;
import se.quamevan.terminal.utils.UtilsConstants;

/**
 * A purchase read from the chip and approved without cardholder verification: the terminal
 * accepts the transaction, advises that the card is inserted, then answers with the result.
 */
public class PurchaseApprovedChipNoCVMTestCase extends BaseTestCase {

    private static final String RECEIPT = "{"
            + "\"purchase\":{\"title\":\"PURCHASE\"},"
            + "\"transaction_result\":{\"title\":\"APPROVED\"},"
            + "\"amount\":{\"title\":\"Amount\",\"value\":\"EUR 10.00\"},"
            + "\"masked_pan\":{\"title\":\"Card\",\"value\":\"************0119\"},"
            + "\"entry_mode\":{\"title\":\"Chip\"},"
            + "\"date\":{\"title\":\"Date\",\"value\":\"2020-01-01\"},"
            + "\"time\":{\"title\":\"Time\",\"value\":\"12:00\"},"
            + "\"merchant_id\":{\"title\":\"Merchant\",\"value\":\"1000001\"},"
            + "\"receipt_type\":{\"title\":\"CARDHOLDER RECEIPT\"}"
            + "}";

    @Override
    public void fillResponseSequence(LinkedList<byte[]> testSequence) {
        // This reply has a code and an empty body, so the frame is only the head.
        testSequence.add(message('u', ""));
        testSequence.add(message('E', tlv("E0", "CARD_INSERTED")));
        // The fields are joined with nothing between them, so only the length digits after each
        // tag mark where a value ends.
        testSequence.add(message('D', tlv("D2", "1")
                + tlv("DT", "TC")
                + tlv("DR", "chip")
                + tlv("D5", "000000000001")
                + tlv("D6", "123456")
                + tlv("DD", "************0119")
                + tlv("DP", "VISA")
                + tlv("DS", "en")
                + tlv("DA", RECEIPT)));
    }

    private static String tlv(String tag, String value) {
        // The length is the value's byte count in CHARSET, padded to at least three decimal
        // digits. For example, tlv("DT", "TC") gives "DT002TC" when CHARSET encodes those letters
        // in one byte each.
        return tag + String.format("%03d", value.getBytes(UtilsConstants.CHARSET).length) + value;
    }

    private static byte[] message(char code, String tlv) {
        byte[] data = tlv.getBytes(UtilsConstants.CHARSET);
        // New Java arrays are zero-filled, so the head bytes other than CODE_INDEX stay zero.
        byte[] message = new byte[UtilsConstants.HEAD_LENGTH + data.length];
        message[UtilsConstants.CODE_INDEX] = (byte) code;
        System.arraycopy(data, 0, message, UtilsConstants.HEAD_LENGTH, data.length);
        return message;
    }
}
