/*
 * Declares an empty class without fields, constructor parameters or methods.
 */
package app.domain

class PlaceholderRecordTwo
