package pl.jaldevan.integration.lib.protocol;

import java.util.Objects;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Special object class to store the token.
 * It guarantees that the hex is in uppercase and validated against the regex {@link HexString#hexPattern}.
 */
public final class HexString {

    /**
     * It is used in {@link HexString#generate(int)} function.
     */
    private static final Random random = new Random();
    /**
     * The pattern that every hex must comply.
     */
    private static final Pattern hexPattern = Pattern.compile("^[0-9A-F]+$");
    public final String hex;

    /**
     * @param hex Has to comply with {@link HexString#hexPattern} regex and the minimum length
     * @return Valid {@link HexString}.
     */
    public static HexString create(String hex) {
        if (!isHexValid(hex)) {
            throw new IllegalArgumentException("the passed hex does not meet the requirements");
        }
        return new HexString(hex);
    }

    /**
     * @param length Length of hex to be generated. Has to be an even number.
     * @return Valid {@link HexString}.
     */
    public static HexString generate(int length) {
        // Hex strings are always an even length, and isHexValid rejects odd lengths too.
        if (length % 2 != 0) {
            throw new IllegalArgumentException("the length must be even");
        }
        StringBuilder builder = new StringBuilder();
        // fill the 'builder'
        while (builder.length() < length) {
            // appends a hexadecimal string representing converted 32-bit number
            builder.append(Integer.toHexString(random.nextInt()));
        }
        String s = builder.toString();
        // truncates a hexadecimal string
        s = s.substring(0, length);
        // converts to upper case
        s = s.toUpperCase();
        // create validates the result again, so anything generate returns also passes isHexValid.
        return create(s);
    }

    /**
     * @return validity of the passed hex
     */
    public static boolean isHexValid(String hex) {
        // The minimum length is 2, so an empty string is rejected, and a null hex throws here
        // instead of returning false.
        return hex.length() >= 2 &&
                hex.length() % 2 == 0 &&
                hexPattern.matcher(hex).matches();
    }

    private HexString(String hex) {
        this.hex = hex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HexString hexString = (HexString) o;
        return hex.equals(hexString.hex);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hex);
    }

    @Override
    public String toString() {
        return hex;
    }
}
