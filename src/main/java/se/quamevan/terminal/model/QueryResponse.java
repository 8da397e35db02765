/*
 * Answer codes: Yes carries byte 0 and No byte 1; the field is mutable.
 */
package se.quamevan.terminal.model;

public enum QueryResponse {
    Yes(0),
    No(1);

    public byte value;

    QueryResponse(int i) {
        value = (byte)i;
    }
}
