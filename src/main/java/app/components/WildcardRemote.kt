/*
 * Process name that resolvers treat as matching any package.
 */
package app.components

val WILDCARD = ProcessName("*")
