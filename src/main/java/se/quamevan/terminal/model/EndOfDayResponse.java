/*
 * Decodes a binary end-of-day reply into public final fields in one front-to-back pass in the
 * constructor. The result byte maps to the Result enum, and the sign byte decides whether the
 * amount is negated; the raw sign byte is kept too.
 */
package se.quamevan.terminal.model;

import java.nio.ByteBuffer;

import se.quamevan.terminal.utils.ByteBufferUtils;

public class EndOfDayResponse {
    /**
     * Two sign encodings are accepted: 0x00 or 0x2b for a positive total, 0x01 or 0x2d for a
     * negative one.
     */
    private static final byte POSITIVE_TOTAL_AMOUNT_0 = 0x00;
    private static final byte NEGATIVE_TOTAL_AMOUNT_0 = 0x01;
    private static final byte POSITIVE_TOTAL_AMOUNT_43 = 0x2b;
    private static final byte NEGATIVE_TOTAL_AMOUNT_45 = 0x2d;

    public enum Result { Accepted, AcceptedRetryRead, NotAccetped, Failed}

    private static final byte END_OF_DAY_NOT_ACCEPTED = 0x00;
    private static final byte END_OF_DAY_ACCEPTED = 0x01;
    private static final byte END_OF_DAY_FAILED = 0x02;
    private static final byte END_OF_DAY_ACCEPTED_RETRY_READ = 0x03;

    public final byte code;
    public final short terminalId;
    public final Result result;
    public final short payments;
    public final byte sign;
    public final int amount;

    /**
     * Fields are read in a fixed order: code, terminal id, result, payment count, sign, amount;
     * reordering these reads would misalign every later field.
     */
    public EndOfDayResponse(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);

        code = ByteBufferUtils.readByte(buffer);
        terminalId = ByteBufferUtils.readShort(buffer);
        byte r = ByteBufferUtils.readByte(buffer);
        switch (r) {
            case END_OF_DAY_NOT_ACCEPTED:
                result = Result.NotAccetped;
                break;
            case END_OF_DAY_ACCEPTED:
                result = Result.Accepted;
                break;
            case END_OF_DAY_FAILED:
                result = Result.Failed;
                break;
            case END_OF_DAY_ACCEPTED_RETRY_READ:
                result = Result.AcceptedRetryRead;
                break;
            // Any result byte outside 0x00 to 0x03 aborts construction with
            // IllegalArgumentException.
            default:
                throw new IllegalArgumentException("unknown end of day result");
        }

        payments = ByteBufferUtils.readShort(buffer);
        sign = ByteBufferUtils.readByte(buffer);
        // Only 0x01 and 0x2d negate; every other sign byte, known or not, leaves the amount
        // positive, so sign 0x2d with a stored 1500 gives -1500.
        if (sign == NEGATIVE_TOTAL_AMOUNT_0 || sign == NEGATIVE_TOTAL_AMOUNT_45) {
            amount = -ByteBufferUtils.readInt(buffer);
        } else {
            amount = ByteBufferUtils.readInt(buffer);
        }
    }

    @Override
    public String toString() {
        return "EndOfDayResponse{" +
                "code=" + code +
                ", terminalId=" + terminalId +
                ", result=" + result +
                ", payments=" + payments +
                ", sign=" + sign +
                ", amount=" + amount +
                '}';
    }
}
