package se.quamevan.terminal.exception;

/**
 * The terminal's printer gave no status or a status other than printed.
 */
public class UnknownPrintError extends Exception {
}
