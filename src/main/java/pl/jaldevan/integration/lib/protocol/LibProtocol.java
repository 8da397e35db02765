package pl.jaldevan.integration.lib.protocol;

import java.util.Arrays;

import pl.jaldevan.integration.lib.other.Consumer;

public final class LibProtocol {

    public static final byte[] ACK = new byte[] { Character.ACKNOWLEDGE.asByte };
    public static final byte[] NAK = new byte[] { Character.NEGATIVE.asByte };

    /**
     * Static utility class, not meant to be instantiated.
     */
    private LibProtocol() {
    }

    /* !! Public utils !! */

    /**
     * @return true if the 'received' has minimum required number of bytes and starts with {@link Character#ACKNOWLEDGE}
     */
    public static boolean hasAcknowledge(byte[] received) {
        return (received.length > Constants.MINIMUM_DATA_RECEIVED_BYTES) &&
                received[0] == Character.ACKNOWLEDGE.asByte;
    }

    /**
     * @return true if the 'received' has just one char and it is equals to {@link Character#ACKNOWLEDGE}
     */
    public static boolean isJustAcknowledge(byte[] received) {
        return received.length == 1 &&
                received[0] == Character.ACKNOWLEDGE.asByte;
    }

    /**
     * @return true if the 'received' has just one char and it is equals to {@link Character#NEGATIVE}
     */
    public static boolean isJustNegative(byte[] received) {
        return received.length == 1 &&
                received[0] == Character.NEGATIVE.asByte;
    }

    /* !! Parsing reception !! */

    public static HexString getToken(byte[] received) throws ProtocolException {
        validateReceived(received);
        final StringBuilder sb = new StringBuilder();
        iterateReceived(received, Character.START_OF_TEXT, Character.DATA_SEPARATOR, new Consumer<Byte>() {
            @Override
            public void accept(Byte b) {
                sb.append(ProtocolUtils.toString(b));
            }
        });
        String maybeToken = sb.toString();
        if (HexString.isHexValid(maybeToken)) {
            return HexString.create(maybeToken);
        }
        throw new ProtocolException("failed to parse token");
    }

    public static String getType(byte[] received) throws ProtocolException {
        validateReceived(received);
        final StringBuilder sb = new StringBuilder();
        iterateReceived(received, Character.DATA_SEPARATOR, Character.DATA_SEPARATOR, new Consumer<Byte>() {
            @Override
            public void accept(Byte b) {
                sb.append(ProtocolUtils.toString(b));
            }
        });
        String maybeType = sb.toString();
        if (maybeType.isEmpty()) {
            throw new ProtocolException("failed to parse type");
        }
        return maybeType;
    }

    /**
     * @return the data fields of the received frame that follow the token and the type
     */
    public static String[] getData(byte[] received) throws ProtocolException {
        validateReceived(received);
        final StringBuilder sb = new StringBuilder();
        iterateReceived(received, Character.DATA_SEPARATOR, Character.END_OF_TEXT, new Consumer<Byte>() {
            @Override
            public void accept(Byte b) {
                if (b == Character.DATA_SEPARATOR.asByte) {
                    sb.append(Character.DATA_SEPARATOR.asText);
                } else {
                    sb.append(ProtocolUtils.toString(b));
                }
            }
        });
        String maybeData = sb.toString();
        if (maybeData.isEmpty()) {
            throw new ProtocolException("failed to parse actual data");
        }
        maybeData = maybeData.substring(maybeData.indexOf(Character.DATA_SEPARATOR.asText) + 1);
        if (maybeData.isEmpty()) {
            throw new ProtocolException("failed to parse actual data");
        }
        return maybeData.split(Character.DATA_SEPARATOR.asText);
    }

    /* !! Prepare transmit !! */

    public static byte[] toSend(HexString token, String type, Object... data) throws ProtocolException {
        validateToSend(token, type);
        String content = prepareData(token, type, data) + Character.END_OF_TEXT.asText;
        int xorSum = xorSum(content.getBytes(Constants.CHARSET));
        if (xorSum == -1) {
            throw new ProtocolException("cannot calculate xor sum");
        }
        byte[] head = (Character.START_OF_TEXT.asText + content).getBytes(Constants.CHARSET);
        byte[] packet = Arrays.copyOf(head, head.length + 1);
        packet[head.length] = (byte) xorSum;
        return packet;
    }

    /* !! Privates !! */

    /**
     * Packet structure: <br>
     * <code>
     * &lt;STX&gt; - start of transmission  <br>
     * {token}    <br>
     * &lt;FS&gt; -separators &lt;FS&gt;  <br>
     * {type}  <br>
     * &lt;FS&gt; -separators &lt;FS&gt;  <br>
     * {data}  <br>
     * &lt;FS&gt; -separators &lt;FS&gt;  <br>
     * &lt;ETX&gt; - end of transmission  <br>
     * {xor} - sum of xor characters starting from second character (!)
     * </code>
     * <p>
     * Depending on the function, the package may be e.g data = [{"param1"}, {"param2"}]  then: <p>
     *
     * <code>
     * &lt;STX&gt;token&lt;FS&gt;type&lt;FS&gt;param1&lt;FS&gt;param2&lt;FS&gt;&lt;ETX&gt;xor
     * </code>
     */
    private static String prepareData(HexString token, String type, Object[] data) {
        StringBuilder builder = new StringBuilder();
        // append a token
        builder.append(token);
        builder.append(Character.DATA_SEPARATOR.asText);
        // append a type
        builder.append(type);
        builder.append(Character.DATA_SEPARATOR.asText);
        // append a data[s]
        for (Object datum : data) {
            // appends data if it is NOT null
            builder.append((datum != null) ? String.valueOf(datum) : "");
            builder.append(Character.DATA_SEPARATOR.asText);
        }
        return builder.toString();
    }

    private static int xorSum(byte[] content) {
        if (content.length < 2) {
            return -1;
        }
        int xorSum = (content[0] & 0xFF) ^ (content[1] & 0xFF);
        for (int i = 2; i < content.length; i++) {
            xorSum = xorSum ^ (content[i] & 0xFF);
        }
        return xorSum;
    }

    /**
     * Loop that is responsible for iterate on received data and executing the 'consumer'. <br>
     * Very useful, because allows reduce the amount of the similarly behavioral code.
     *
     * @param start character after which bytes are passed to the consumer
     * @param stop character that ends the iteration
     * @param consumer logic associated with the read byte
     */
    private static void iterateReceived(byte[] received, Character start, Character stop, Consumer<Byte> consumer) {
        int i = 0;
        boolean executing = false;
        boolean finish = false;
        while (!finish && i < received.length) {
            byte b = received[i++];
            if (!executing && b == start.asByte) {
                executing = true;
            } else if (b == stop.asByte) {
                finish = true;
            } else if (executing) {
                consumer.accept(b);
            }
        }
    }

    private static void validateToSend(HexString token, String type) throws ProtocolException {
        if (token.hex.length() > Constants.TOKEN_MAX_LENGTH) {
            throw new ProtocolException("token exceeds the maximum length");
        }
        if (type.isEmpty()) {
            throw new ProtocolException("type cannot be empty");
        }
        if (type.length() > Constants.TYPE_MAX_LENGTH) {
            throw new ProtocolException("type exceeds the maximum length");
        }
    }

    private static void validateReceived(byte[] received) throws ProtocolException {
        if (received.length < Constants.MINIMUM_DATA_RECEIVED_BYTES) {
            throw new ProtocolException("received data does not contain actual data");
        }
        if (!containsByte(received, Character.END_OF_TEXT.asByte)) {
            throw new ProtocolException("received data does not contain end of text");
        }
    }

    private static boolean containsByte(byte[] received, byte value) {
        for (byte b : received) {
            if (b == value) {
                return true;
            }
        }
        return false;
    }

    enum Character {

        START_OF_TEXT("\u0002", "<STX>", (byte) (0x02)),
        END_OF_TEXT("\u0003", "<ETX>", (byte) (0x03)),
        DATA_SEPARATOR("\u001c", "<FS>", (byte) (0x1C)),
        ACKNOWLEDGE("\u0006", "<ACK>", (byte) (0x06)),
        NEGATIVE("\u0015", "<NAK>", (byte) (0x15));

        /** Def. string format */
        final String       asText;
        /** Convenience string format, used in tests and logs to improve readability */
        final String  asReadableText;
        /** Def. byte format */
        final byte asByte;

        Character(String asText, String asReadableText, byte asByte) {
            this.asText = asText;
            this.asReadableText = asReadableText;
            this.asByte = asByte;
        }
    }
}
