/*
 * Static, stateless helpers. Most of the checks return false for null, wrap returns null for null,
 * and passwordChecker answers with a message instead of a boolean, where an empty string means the
 * password passed.
 */
package com.zalvador.pos.utilities;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String checks and layout helpers used by the forms, the receipts and the table lists.
 */
public class StringUtils {

    /**
     * Characters a user name may hold: letters, digits and -._@+ (the back office's account rule).
     */
    private static final Pattern USERNAME_PATTERN = Pattern.compile("^[a-zA-Z0-9\\-._@+]+$");
    /**
     * Six colon-separated pairs of hex digits in either case; dashes or any other separator fail.
     */
    private static final Pattern BLUETOOTH_MAC_PATTERN = Pattern.compile("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$");
    private static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * Word-wraps str to lines of at most wrapLength characters, joined by "\n". Lines break at
     * spaces (the space is dropped); a word longer than wrapLength is not cut and makes its line
     * longer. Null stays null.
     */
    public static String wrap(String str, int wrapLength) {
        if (str == null) return null;
        // Treating a length below 1 as 1 means a zero or negative length still makes progress,
        // giving one word per line.
        if (wrapLength < 1) wrapLength = 1;

        StringBuilder wrapped = new StringBuilder();
        int length = str.length();
        int offset = 0;
        while (length - offset > wrapLength) {
            // A space at the start of a line is dropped, so runs of spaces between words never
            // begin a line.
            if (str.charAt(offset) == ' ') {
                offset++;
                continue;
            }
            // Trace of "hello big world" at 6: the last space at or before index 6 is at 5, giving
            // "hello". From index 6, the last space by 12 is at 9, giving "big". Five characters
            // then remain, so the result is "hello\nbig\nworld".
            int spaceToWrapAt = str.lastIndexOf(' ', wrapLength + offset);
            if (spaceToWrapAt < offset) {
                // No space within the line: the word runs on to the next space.
                spaceToWrapAt = str.indexOf(' ', wrapLength + offset);
                // With no space left at all, the rest goes out as one long line after the loop.
                if (spaceToWrapAt < 0) break;
            }
            wrapped.append(str, offset, spaceToWrapAt).append('\n');
            offset = spaceToWrapAt + 1;
        }
        wrapped.append(str, offset, length);
        return wrapped.toString();
    }

    /**
     * True for a non-empty string of digits only (no sign, no decimal point, any length).
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) return false;
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts the digits of other scripts, such as Arabic-Indic
            // digits.
            if (!Character.isDigit(str.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidUsername(String userName) {
        return userName != null && USERNAME_PATTERN.matcher(userName).matches();
    }

    /**
     * Checks the password strength. Returns "" when the password passes, otherwise the message
     * telling what it lacks.
     */
    public static String passwordChecker(String password) {
        if (password == null || password.length() < PASSWORD_MIN_LENGTH)
            return "The password must be at least " + PASSWORD_MIN_LENGTH + " characters long.";
        boolean hasDigit = false, hasLower = false, hasUpper = false, hasOther = false;
        for (char c : password.toCharArray()) {
            // The else-if chain puts each character into exactly one class, and a letter that has
            // no case counts for none of them. "abcDE1" has a digit and both cases but no other
            // character, so it gets the last message.
            if (Character.isDigit(c)) hasDigit = true;
            else if (Character.isLowerCase(c)) hasLower = true;
            else if (Character.isUpperCase(c)) hasUpper = true;
            else if (!Character.isLetterOrDigit(c)) hasOther = true;
        }
        if (!hasDigit) return "The password must have at least one digit ('0'-'9').";
        if (!hasLower) return "The password must have at least one lowercase letter ('a'-'z').";
        if (!hasUpper) return "The password must have at least one uppercase letter ('A'-'Z').";
        if (!hasOther) return "The password must have at least one character that is not a letter or a digit.";
        return "";
    }

    /**
     * True when the whole input matches the regular expression.
     */
    public static boolean isMatchRegexPattern(String input, String pattern) {
        if (input == null || pattern == null) return false;
        // The pattern is compiled on every call, and an invalid pattern throws
        // PatternSyntaxException to the caller.
        return Pattern.compile(pattern).matcher(input).matches();
    }

    public static boolean isValidBluetoothMacAddress(String address) {
        return address != null && BLUETOOTH_MAC_PATTERN.matcher(address).matches();
    }

    /**
     * The sum of the character codes of str, a sort key for table numbers that are not integers.
     */
    public static int getOrdOfChars(String str) {
        int ord = 0;
        if (str == null) return ord;
        for (int i = 0; i < str.length(); i++) {
            // The sum ignores order, so "12" and "21" both give 99 and sort as equal.
            ord += str.charAt(i);
        }
        return ord;
    }

    /**
     * Cuts str into pieces of length characters; the last piece holds the rest.
     */
    public static List<String> SplitBaseOnLength(String str, int length) {
        List<String> parts = new ArrayList<>();
        if (str == null) return parts;
        // length must be at least 1, since start only advances by it. "abcdefg" at 3 gives "abc",
        // "def" and "g"; an empty string gives an empty list.
        for (int start = 0; start < str.length(); start += length) {
            parts.add(str.substring(start, Math.min(str.length(), start + length)));
        }
        return parts;
    }
}
