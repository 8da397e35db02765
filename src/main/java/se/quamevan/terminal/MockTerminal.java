/*
 * Stands in for a device terminal by giving QuamevanTerminalImpl a MockIO. Each written frame is
 * logged in debug mode, a new-transaction frame fills a queue with its whole reply sequence at
 * once, and each read takes the next reply from that queue. Printer reads share the same queue,
 * and close drops any pending replies. A test's writes must therefore come before the reads that
 * expect their replies.
 */
package se.quamevan.terminal;

import java.io.IOException;
import java.util.LinkedList;

import se.quamevan.terminal.mock.exception.TestCaseIdNotFound;
import se.quamevan.terminal.mock.responses.ResponseGenerator;
import se.quamevan.terminal.utils.UtilsConstants;

/**
 * A terminal without a device: the messages go through QuamevanTerminalImpl as usual, and the
 * replies come from the mock's test cases (see ResponseGenerator) instead of a socket.
 */
class MockTerminal extends QuamevanTerminalImpl {

    private static final byte NEW_TRANSACTION = 'e';

    MockTerminal(boolean debugMode) {
        super((short) 0, new MockIO(debugMode));
    }

    private static class MockIO extends QuamevanIO {
        private final boolean debugMode;
        private final LinkedList<byte[]> responses = new LinkedList<>();

        MockIO(boolean debugMode) {
            this.debugMode = debugMode;
        }

        @Override
        void connect() {
        }

        @Override
        void write(byte[] data) throws IOException {
            if (debugMode) Logger.log("MockTerminal", "request: " + new String(data, UtilsConstants.CHARSET));
            // Frames that are empty or start with another code get no replies; only a new
            // transaction fills the queue.
            if (data.length == 0 || data[0] != NEW_TRANSACTION) return;

            LinkedList<byte[]> sequence = ResponseGenerator.generateResponseSequenceForNewTransaction(data);
            // No test case matched the frame, so the write fails with the frame's text in the
            // cause.
            if (sequence.isEmpty()) {
                throw new IOException(new TestCaseIdNotFound(new String(data, UtilsConstants.CHARSET)));
            }
            // Replies are appended rather than replaced, so any left from an earlier transaction
            // are read first.
            responses.addAll(sequence);
        }

        @Override
        byte[] read() throws IOException {
            // Reading with nothing queued, such as before any new transaction, fails instead of
            // blocking.
            if (responses.isEmpty()) throw new IOException("mock terminal has no response for this request");
            byte[] response = responses.removeFirst();
            if (debugMode) Logger.log("MockTerminal", "response: " + new String(response, UtilsConstants.CHARSET));
            return response;
        }

        @Override
        byte[] readPrinterResponse() throws IOException {
            return read();
        }

        @Override
        void close() {
            responses.clear();
        }
    }
}
