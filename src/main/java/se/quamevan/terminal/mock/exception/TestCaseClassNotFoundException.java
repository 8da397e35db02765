/*
 * Checked exception that keeps the unmatched test case id; the id-only constructor builds its
 * message from the default format.
 */
package se.quamevan.terminal.mock.exception;

public class TestCaseClassNotFoundException extends Exception {

    private static String defaultMessageWithFormat = "Test case with id = %s was not found";
    private int testCaseID;

    public TestCaseClassNotFoundException(String message, int testCaseID) {
        super(message);
        this.testCaseID = testCaseID;
    }

    public TestCaseClassNotFoundException(int testCaseID) {

        super(String.format(defaultMessageWithFormat, testCaseID));
        this.testCaseID = testCaseID;
    }

    public int getTestCaseID() {
        return this.testCaseID;
    }

    /**
     * Always rebuilds the default text from the id, so a custom message given to the first
     * constructor shows only through getMessage.
     */
    @Override
    public String toString() {
        return String.format(defaultMessageWithFormat, this.testCaseID);
    }
}
