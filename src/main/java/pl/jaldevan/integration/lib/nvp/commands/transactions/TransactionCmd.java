/*
 * Shared request and reply handling for terminal transaction commands. make draws a fresh token
 * from CmdUtils, stores it and frames the subclass args as an S1 message. response then requires
 * the reply to carry that same token, so make must run before response on the same instance. A
 * reply is either a bare negative, an I1 state update or an S2 end result, and only the end result
 * has its extra attributes parsed by the subclass. timeout picks 180000 for full transactions and
 * 4000 otherwise.
 */
package pl.jaldevan.integration.lib.nvp.commands.transactions;

import pl.jaldevan.integration.lib.nvp.commands.CmdUtils;
import pl.jaldevan.integration.lib.nvp.commands.base.BaseResponse;
import pl.jaldevan.integration.lib.nvp.commands.base.CmdWithResponse;
import pl.jaldevan.integration.lib.protocol.HexString;
import pl.jaldevan.integration.lib.protocol.LibProtocol;
import pl.jaldevan.integration.lib.protocol.ProtocolException;

public abstract class TransactionCmd<E> implements CmdWithResponse<TransactionCmd.Response<E>> {
    private static final String TYPE = "S1";

    /**
     * Set by each make call and read by response. A later make replaces it, so replies to an
     * earlier request then fail the token check.
     */
    private HexString token;

    /**
     * The constructor is package-private, so only commands in this package can subclass.
     */
    TransactionCmd() {
    }

    @Override
    public byte[] make() throws ProtocolException {
        return LibProtocol.toSend(token = CmdUtils.nextToken(), TYPE, args());
    }

    @Override
    public int timeout() {
        return isFullTransaction() ? Constants.FULL_TRANSACTION_READ_TIMEOUT : Constants.DEFAULT_TRANSACTION_READ_TIMEOUT;
    }

    @Override
    public Response<E> response(byte[] raw) throws ProtocolException {
        // A bare negative is checked first and returns an invalid Response without reading a token
        // or type.
        if (LibProtocol.isJustNegative(raw)){
            return new Response<>(raw, false);
        } else if (!LibProtocol.getToken(raw).equals(token)) {
            // Throws ProtocolException when the reply's token differs from the stored one.
            throw new ProtocolException("token mismatch");
        } else {
            String type = LibProtocol.getType(raw);
            if (type.equals(StateResponse.TYPE)) {
                return new StateResponse(raw, true, LibProtocol.getData(raw));
            } else if (type.equals(EndResponse.TYPE)) {
                // The subclass's extra receives the whole data array; the subclasses shown read
                // the JSON attributes at index 9.
                String[] result = LibProtocol.getData(raw);
                E extra = extra(result);
                return new EndResponse<>(raw, true, result, extra);
            } else {
                throw new ProtocolException("type mismatch");
            }
        }
    }

    protected abstract Object[] args() throws ProtocolException;

    protected abstract E extra(String[] result) throws ProtocolException;

    public abstract boolean isFullTransaction();

    /**
     * Test isStateResponse or isEndResponse before calling the matching cast method, since each
     * cast throws ClassCastException on the other kind. A bare negative reply is neither kind.
     */
    public static class Response<E> extends BaseResponse {
        private Response(byte[] raw, boolean isValid) {
            super(raw, isValid);
        }

        public boolean isStateResponse() {
            return this instanceof StateResponse;
        }

        public StateResponse toStateResponse() {
            return (StateResponse) this;
        }

        public boolean isEndResponse() {
            return this instanceof EndResponse;
        }

        @SuppressWarnings("unchecked")
        public EndResponse<E> toEndResponse() {
            return (EndResponse<E>) this;
        }
    }

    /**
     * Extends the raw Response, so it carries no extra type.
     */
    public static class StateResponse extends Response {
        private static final String TYPE = "I1";

        public enum Code {
            WAITING_PAYMENT_CARD(20), VALIDATING_CARD_NUMBER(30), WAITING_ENTERING_TIP(60),
            WAITING_ENTERING_PIN(90), WAITING_CONNECTING_TO_HOST(100), INVALIDATION_TRANSACTION(180), UNSPECIFIED(1000);

            public final int value;

            Code(int value) {
                this.value = value;
            }

            /**
             * Returns null for a value that matches no constant.
             */
            private static Code find(int value) {
                for (Code code : values()) {
                    if (code.value == value) {
                        return code;
                    }
                }
                return null;
            }
        }
        @Override
        public String toString() {
            return "StateResponse{" +
                    "code=" + code +
                    ", statement='" + statement + '\'' +
                    '}';
        }

        public final Code code;
        public final String statement;

        private StateResponse(byte[] raw, boolean isValid, String[] result) {
            super(raw, isValid);
            // Data index 0 holds the state code; a missing value defaults to -1, which matches no
            // Code, so code becomes null. Index 1 holds the statement.
            code = Code.find(CmdUtils.getOrDefaultInteger(result, 0, -1));
            statement = CmdUtils.getOrNullString(result, 1);
        }
    }

    public static class EndResponse<E> extends Response<E> {
        private static final String TYPE = "S2";

        public enum Result {
            OK(0), DECLINED(1), ABORTED(2), WRONG_DATA(3), VOICE_AUTH_NEEDED(4), OTHER_ERROR(5);

            private final int code;

            Result(int code) {
                this.code = code;
            }
            /**
             * A linear search over the six results; an unmatched code gives null.
             */
            private static Result find(Integer code) {
                for (Result result : values()) {
                    if (result.code == code) {
                        return result;
                    }
                }
                return null;
            }
        }
        @Override
        public String toString() {
            return "EndResponse{" +
                    "result=" + result +
                    ", extra=" + extra +
                    '}';
        }

        public final Result result;
        public final E extra;

        private EndResponse(byte[] raw, boolean isValid, String[] result, E extra) {
            super(raw, isValid);
            // The result code is read from data index 0 of the end reply.
            this.result = Result.find(CmdUtils.getOrNullInteger(result, 0));
            this.extra = extra;
        }
    }

    public enum TransactionType {
        SALE_TRN, VOID_TRN, REFUND_TRN, FAILED_SALE_TRN, FAILED_REFUND_TRN, REFERRAL_TRN,
            SALE_WITH_CASHBACK_TRN, FAILED_SALE_WITH_CASHBACK_TRN, ISO_CASHBACK_CODE, ISO_PREAUTHORISATION_CODE
    }
}
