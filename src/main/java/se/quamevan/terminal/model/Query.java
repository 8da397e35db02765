/*
 * Three query kinds, covering fallback, PIN bypass and manual authorization.
 */
package se.quamevan.terminal.model;

public enum Query {
    AllowFallback,
    AllowPinBypass,
    PerformManualAuthorization;
}
