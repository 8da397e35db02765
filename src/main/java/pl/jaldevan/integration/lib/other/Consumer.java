/*
 * A single-method callback with no result, so a lambda can implement it.
 */
package pl.jaldevan.integration.lib.other;

/**
 * Takes one value and returns nothing (the library's own, as java.util.function is missing on
 * older Android versions).
 */
public interface Consumer<T> {
    void accept(T t);
}
