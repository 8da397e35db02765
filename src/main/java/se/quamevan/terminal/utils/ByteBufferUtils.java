package se.quamevan.terminal.utils;

import java.nio.ByteBuffer;

/**
 * Helper class for ByteBuffer manipulation
 */

public final class ByteBufferUtils {

    /**
     * Method reading array of bytes from ByteBuffer
     *
     * @param buffer received buffer
     * @param i      amount of bytes to read
     * @return array of bytes
     */
    public static byte[] readByteArray(ByteBuffer buffer, int i) {
        // Throws BufferUnderflowException if fewer than i bytes remain; a negative i throws
        // NegativeArraySizeException before anything is read. On success the buffer position
        // advances by i.
        byte[] byteArray = new byte[i];
        buffer.get(byteArray);
        return byteArray;
    }

    /**
     * Method reading 1 byte from ByteBuffer
     *
     * @param buffer received buffer
     * @return 1 byte
     */
    public static byte readByte(ByteBuffer buffer) {
        return ByteBuffer.wrap(readByteArray(buffer, 1)).get();
    }

    /**
     * Method reading 2 bytes from ByteBuffer
     *
     * @param buffer received buffer
     * @return 2 bytes
     */
    public static short readShort(ByteBuffer buffer) {
        // Always big-endian, because the freshly wrapped buffer uses the default byte order
        // whatever order the source buffer has. Bytes 0x01 0x02 give 258.
        return ByteBuffer.wrap(readByteArray(buffer, 2)).getShort();
    }

    /**
     * Method reading Integer from ByteBuffer
     *
     * @param buffer received buffer
     * @return Integer
     */
    public static int readInt(ByteBuffer buffer) {
        // Reads four bytes big-endian, as with readShort; 0x00 0x00 0x01 0x00 gives 256.
        return ByteBuffer.wrap(readByteArray(buffer, 4)).getInt();
    }
}
