/*
 * Base for mock test cases, each filling a list with byte-array responses.
 */
package se.quamevan.terminal.mock.responses;

import java.util.LinkedList;

public abstract class BaseTestCase {

    public abstract void fillResponseSequence(LinkedList<byte[]> testSequence);

}
