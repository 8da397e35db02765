/*
 * Turns a receipt JSON object into printable lines in two stages. parseToReceiptMap converts the
 * JSON into a key-to-ReceiptString map and normalizes it in place with ReceiptDataAdapter;
 * parseToReceipt then walks a fixed list of keys in print order and appends a line for each key
 * whose value is non-empty, adding blank separator lines and a signature block on the way.
 * createQuamevanStringList converts the finished list for the protocol layer. Keys missing from
 * the map are skipped without error, so the layout shrinks to what the receipt holds.
 */
package se.quamevan.terminal.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import se.quamevan.terminal.json.JSONObject;
import se.quamevan.terminal.model.QuamevanString;
import se.quamevan.terminal.model.ReceiptString;

/**
 * Helper class with helper methods for receipts
 */
public final class ReceiptUtils {

    /**
     * Parse a JSONObject receipt to a map, with localized string values and text titles.
     *
     * @param root             JSON Object to parse
     * @param langCode         the language code ("en", "fi" or "sv")
     * @param localizeStrings  if the language shall be guessed from the receipt itself
     * @return a map of  all receipt strings that the json object contained.
     */
    public static Map<String, ReceiptString> parseToReceiptMap (JSONObject root, String langCode, boolean localizeStrings) {
        Map<String, ReceiptString> m = root.toMap();
        ReceiptDataAdapter adapter = new ReceiptDataAdapter();
        // transform mutates the map returned by toMap, and that same instance is returned.
        adapter.transform(m, langCode, localizeStrings);
        return m;
    }

    /**
     * Builds the ordered list of receipt strings from the receipt map.
     * @see ReceiptDataAdapter#transform to find the translations.
     * @param m The receipt map.
     * @param admin Unused.
     * @param paneWidth Number of dashes in a signature line.
     * @return A list with all the receipt data.
     */
    public static List<ReceiptString> parseToReceipt (Map<String, ReceiptString> m, boolean admin, int paneWidth) {

        // The order of the calls below is the print order; each lookup appends at most one line
        // and skips keys whose value is null or empty.
        List<ReceiptString> receiptString = new ArrayList<>();

        // Header part:

        // HEAD
        if (getReceiptStringFromMap(receiptString, m, "header", true,
                ReceiptString.Justification.Center, ReceiptString.Style.Normal)) {
            // Blank line after the header only when a header was actually printed.
            emptyString(receiptString);
        }

        // CARD_DETAILS
        getReceiptStringFromMap(receiptString, m, "contactless", true);
        // Card details print values only, with the title blanked, left aligned.
        getReceiptStringFromMap(receiptString, m, "application_label", true);
        getReceiptStringFromMap(receiptString, m, "masked_pan", true);

        // APPLICATION_DATA
        getReceiptStringFromMap(receiptString, m, "AID");
        getReceiptStringFromMap(receiptString, m, "TVR");
        getReceiptStringFromMap(receiptString, m, "TSI");
        getReceiptStringFromMap(receiptString, m, "TC");

        // Unconditional separator, added even when no card or application field was found.
        emptyString(receiptString);

        // TRANSACTION
        getReceiptStringFromMap(receiptString, m, "transaction_type", true,
                ReceiptString.Justification.Center, ReceiptString.Style.Bold);
        // Transaction lines are centered and bold, values only.
        getReceiptStringFromMap(receiptString, m, "transaction_result", true,
                ReceiptString.Justification.Center, ReceiptString.Style.Bold);
        getReceiptStringFromMap(receiptString, m, "amount", true,
                ReceiptString.Justification.Center, ReceiptString.Style.Bold);

        emptyString(receiptString);

        // When a tip key exists, the blank line is left to the tip branch so the pair gets a
        // single separator: with both printed the lines run withdraw, tip, blank. Only the
        // presence of the incl_tip key is tested here, not its value.
        if (getReceiptStringFromMap(receiptString, m, "incl_withdraw") && !m.containsKey("incl_tip")) {
            emptyString(receiptString);
        }

        if (getReceiptStringFromMap(receiptString, m, "incl_tip")) {
            emptyString(receiptString);
        }

        // SIGNATURE AND APPROVAL
        addSignatureSection(receiptString, m, admin, paneWidth);

        // FOOTER
        // REC_DETAILS
        getReceiptStringFromMap(receiptString, m, "authorization_no");
        getReceiptStringFromMap(receiptString, m, "archive_id");


        // TERMINFO
        getReceiptStringFromMap(receiptString, m, "date");
        getReceiptStringFromMap(receiptString, m, "time");
        getReceiptStringFromMap(receiptString, m, "receipt_number");
        getReceiptStringFromMap(receiptString, m, "entry_mode");
        getReceiptStringFromMap(receiptString, m, "CVM");
        getReceiptStringFromMap(receiptString, m, "merchant_id");
        getReceiptStringFromMap(receiptString, m, "brand_name");

        emptyString(receiptString);

        // receipt_type closes the receipt, centered and bold, between two blank lines.
        getReceiptStringFromMap(receiptString, m, "receipt_type", true,
                ReceiptString.Justification.Center, ReceiptString.Style.Bold);


        emptyString(receiptString);

        return receiptString;

    }

    // Helper functions

    private static void emptyString(List<ReceiptString> receiptString) {
        // A separator is a node with an empty title and a newline as its value.
        receiptString.add(new ReceiptString("", "\n"));
    }

    /**
     * Appends approval, then a signature block and an id block, each preceded by four blank lines
     * and a dash line when present. isAdmin is not read. A final blank line follows when approval,
     * signature or id printed. Example: only approval present gives the approval line then one
     * blank; none present adds nothing.
     */
    private static void addSignatureSection(List<ReceiptString> receiptString,
                                            Map<String, ReceiptString> m,
                                            boolean isAdmin, int numDashes) {
        boolean addEmptyLine = true;
        // APPROVAL
        boolean signatureFound =
                getReceiptStringFromMap(receiptString, m, "approval", true);

        // Presence check only; the node appended below is fetched again with its title hidden.
        if (parseNodeToReceiptString(m, "signature", false) != null) {
            emptyString(receiptString);
            emptyString(receiptString);
            emptyString(receiptString);
            emptyString(receiptString);
            // Dash width comes from the caller's paneWidth, not from the dash key that transform
            // removes.
            dashes(receiptString, numDashes);
            getReceiptStringFromMap(receiptString, m, "signature", true);
            signatureFound = true;
        }

        if (parseNodeToReceiptString(m, "id", false) != null) {
            emptyString(receiptString);
            emptyString(receiptString);
            emptyString(receiptString);
            emptyString(receiptString);
            dashes(receiptString, numDashes);
            getReceiptStringFromMap(receiptString, m, "id", true);
        } else {
            // Without an id block, the closing blank line depends on whether approval or signature
            // printed.
            addEmptyLine = signatureFound;
        }

        if (addEmptyLine) {
            emptyString(receiptString);
        }
    }


    /**
     * Builds a value of paneWidth dashes, so 0 yields an empty value. The builder capacity is
     * paneWidth + 1, so a value below -1 throws NegativeArraySizeException.
     */
    private static void dashes(List<ReceiptString> receiptString, int paneWidth) {
        StringBuilder builder = new StringBuilder(paneWidth + 1);
        for (int i = 0; i < paneWidth; i++) {
            builder.append("-");
        }
        receiptString.add(new ReceiptString("", builder.toString()));
    }

    /**
     * Returns a copy with Left justification and Normal style whatever the stored node had, or
     * null when the key is absent or its value is null or empty; the title becomes empty when
     * hideTitle is set.
     */
    private static ReceiptString parseNodeToReceiptString(Map<String, ReceiptString> m, String key,
                                                          boolean hideTitle) {
        ReceiptString node = m.get(key);
        if (node == null || node.value == null || node.value.isEmpty()) {
            return null;
        }
        return new ReceiptString(hideTitle ? "" : node.title, node.value,
                ReceiptString.Justification.Left, ReceiptString.Style.Normal);
    }

    /**
     * Same filter as above with caller-chosen layout; the stored justification and style are
     * always replaced.
     */
    private static ReceiptString parseNodeToReceiptString(
            Map<String, ReceiptString> m,
            String key,
            boolean hideTitle,
            ReceiptString.Justification justification,
            ReceiptString.Style style) {

        ReceiptString node = m.get(key);
        if (node == null || node.value == null || node.value.isEmpty()) {
            return null;
        }
        return new ReceiptString(hideTitle ? "" : node.title, node.value,
                justification, style);
    }

    /**
     * Defaults: title shown, Left, Normal.
     */
    private static boolean
            getReceiptStringFromMap(List<ReceiptString> receiptString, Map<String, ReceiptString> m,
                                    String fieldName) {
        return getReceiptStringFromMap(receiptString, m, fieldName, false,
                ReceiptString.Justification.Left, ReceiptString.Style.Normal);
    }
    /**
     * Title optionally hidden, Left, Normal.
     */
    private static boolean
            getReceiptStringFromMap(List<ReceiptString> receiptString, Map<String, ReceiptString> m,
                                    String fieldName, boolean hideTitle) {
        return getReceiptStringFromMap(receiptString, m, fieldName, hideTitle,
                ReceiptString.Justification.Left, ReceiptString.Style.Normal);
    }

    /**
     * Appends the filtered node and reports whether it did; callers use the result to decide on
     * separator lines.
     */
    private static boolean getReceiptStringFromMap(List<ReceiptString> receiptString, Map<String, ReceiptString> m,
                                                   String fieldName, boolean hideTitle,
                                                   ReceiptString.Justification justification,
                                                   ReceiptString.Style style) {
        ReceiptString node = parseNodeToReceiptString(m, fieldName, hideTitle, justification, style);
        boolean differenceFound = false;
        if (node != null) {
            receiptString.add(node);
            differenceFound = true;
        }
        return differenceFound;
    }

    /**
     * Converts each line with QuamevanString.valueOf, keeping list order; an empty receipt gives
     * an empty list.
     */
    public static List<QuamevanString> createQuamevanStringList(List<ReceiptString> receipt) {
        List<QuamevanString> quamevanReceiptStrings = new ArrayList<>();
        for (ReceiptString receiptString : receipt) {
            quamevanReceiptStrings.add(QuamevanString.valueOf(receiptString));
        }
        return quamevanReceiptStrings;
    }
}
