/*
 * Checked exception whose message embeds the raw command when no test class identifier is found.
 */
package se.quamevan.terminal.mock.exception;

public class TestCaseIdNotFound extends Exception {

    private final static String DEFAULT_MSG = "Can't detect test class identifier, for command: %s";
    public TestCaseIdNotFound(final String rawTransaction) {
        super(String.format(DEFAULT_MSG, rawTransaction));
    }

}
