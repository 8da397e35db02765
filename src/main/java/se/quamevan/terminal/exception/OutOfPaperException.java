package se.quamevan.terminal.exception;

/**
 * The terminal's printer is out of paper.
 */
public class OutOfPaperException extends Exception {
}
