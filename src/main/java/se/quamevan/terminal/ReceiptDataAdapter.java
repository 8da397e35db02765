/*
 * Rewrites a receipt map in place so that Utils.parseToReceipt can lay it out. It picks a
 * language, adds a signature entry, and folds alternative keys into one key each. It copies titles
 * into values for some fields, swaps titles for localized ones from the ReceiptTitles bundle, and
 * drops the separator entry. transform runs these steps in a fixed order, because later steps look
 * up key names that earlier steps produce. Every helper stores a new ReceiptString rather than
 * changing the stored one.
 */
package se.quamevan.terminal;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import se.quamevan.terminal.model.ReceiptString;

class ReceiptDataAdapter {
    private static final String EN = "en";
    private static final String SV = "sv";
    private static final String FI = "fi";
    /**
     * Used here as a map key: fixRedundantValues removes the entry stored under this exact run of
     * dashes.
     */
    public static final String SIGNATURE_LINE = "------------------------------";

    private static final String DATE_EN = "Date";
    private static final String DATE_SV = "Datum";
    private static final String DATE_FI = "PVM";

    public static final String PURCHASE = "purchase";
    public static final String REFUND = "refund";
    public static final String CANCELLATION = "cancellation";

    public static final String SIGNATURE_ACCEPT_DEBIT = "accept_debit";
    public static final String SIGNATURE_ACCEPT_REFUND = "accept_refund";
    public static final String SIGNATURE_ID = "id_number";
    public static final String SIGNATURE_MERCHANT_NAME = "merchant_name";

    public static final String SIGNATURE_TITLE = "signature";
    public static final String SIGNATURE_CARDHOLDER = "signature_cardholder";
    public static final String SIGNATURE_MERCHANT = "signature_merchant";

    public static final String MERCHANT_PAN = "masked_pan_merchant";

    public static final String CONTACTLESS_VISA = "Visa Contactless";
    public static final String CONTACTLESS_OTHER = "Contactless";

    /**
     * When cardHolder is true, the passed language is discarded and replaced by the one guessed
     * from the date title. Otherwise language must be non-null, since getReceiptLocale switches on
     * it. fixMissingValues has to run first, because it tests the original keys id_number and
     * merchant_name before fixInconsistentNames renames them to id.
     */
    public void transform(Map<String, ReceiptString> map, String language, boolean cardHolder) {
        if (cardHolder) {
            language = guessMerchantLanguage(map);
        }
        fixMissingValues(map, language, cardHolder);
        fixInconsistentNames(map, language);
        fixEnumerationValues(map, language);
        fixReversedTitleAndValues(map, language);
        fixMissingTitleLocalizations(map, language);
        fixRedundantValues(map);
    }

    private void fixRedundantValues(Map<String, ReceiptString> map) {
        map.remove(SIGNATURE_LINE);
    }

    /**
     * Adds a signature entry whose title and value both come from the bundles. A cardholder
     * receipt with id or id_number gets the cardholder text. Otherwise id or merchant_name selects
     * the merchant text, even on a cardholder receipt that has only merchant_name. getString
     * throws MissingResourceException if a bundle lacks the key.
     */
    private void fixMissingValues(Map<String, ReceiptString> map, String language, boolean cardHolder) {
        ResourceBundle valueBundle = ResourceBundle.getBundle("ReceiptValues", getReceiptLocale(language));
        ResourceBundle titleBundle = ResourceBundle.getBundle("ReceiptTitles", getReceiptLocale(language));
        if (cardHolder && (map.containsKey("id") || map.containsKey(SIGNATURE_ID))) {
            map.put(SIGNATURE_TITLE, new ReceiptString(titleBundle.getString(SIGNATURE_TITLE), valueBundle.getString(SIGNATURE_CARDHOLDER)));
        } else if (map.containsKey("id") || map.containsKey(SIGNATURE_MERCHANT_NAME)) {
            map.put(SIGNATURE_TITLE, new ReceiptString(titleBundle.getString(SIGNATURE_TITLE), valueBundle.getString(SIGNATURE_MERCHANT)));
        }
    }

    /**
     * Each group renames alternative keys onto one target, and renameReceiptString overwrites the
     * target. So if two sources are present, the later call wins: with both accept_debit and
     * accept_refund, approval ends up holding the refund entry.
     */
    private void fixInconsistentNames(Map<String, ReceiptString> map, String language) {
        // Fix id
        renameReceiptString(map, SIGNATURE_ID, "id");
        renameReceiptString(map, SIGNATURE_MERCHANT_NAME, "id");
        copyTitleToValue(map, "id");
        localizeTitle(map, language, "id");

        //Fix approval
        renameReceiptString(map, SIGNATURE_ACCEPT_DEBIT, "approval");
        renameReceiptString(map, SIGNATURE_ACCEPT_REFUND, "approval");
        copyTitleToValue(map, "approval");
        localizeTitle(map, language, "approval");

        //Fix type of transaction
        renameReceiptString(map, PURCHASE, "transaction_type");
        renameReceiptString(map, REFUND, "transaction_type");
        renameReceiptString(map, CANCELLATION, "transaction_type");
        copyTitleToValue(map, "transaction_type");
        localizeTitle(map, language, "transaction_type");

        // Fix pan for merchant receipt
        renameReceiptString(map, MERCHANT_PAN, "masked_pan");
        localizeTitle(map, language, "masked_pan");

        // Fix contactless
        renameReceiptString(map, CONTACTLESS_VISA, "contactless");
        renameReceiptString(map, CONTACTLESS_OTHER, "contactless");
        localizeTitle(map, language, "contactless");
    }

    /**
     * For these fields the title is copied over the value and then the title is localized, so the
     * value keeps the received title text.
     */
    private void fixEnumerationValues(Map<String, ReceiptString> map, String language) {
        copyTitleToValue(map, "CVM");
        localizeTitle(map, language, "CVM");
        copyTitleToValue(map, "receipt_type");
        localizeTitle(map, language, "receipt_type");
        copyTitleToValue(map, "entry_mode");
        localizeTitle(map, language, "entry_mode");
        copyTitleToValue(map, "transaction_result");
        localizeTitle(map, language, "transaction_result");
    }

    /**
     * Same title-to-value move as fixEnumerationValues, applied to header and footer.
     */
    private void fixReversedTitleAndValues(Map<String, ReceiptString> map, String language) {
        copyTitleToValue(map, "header");
        localizeTitle(map, language, "header");
        copyTitleToValue(map, "footer");
        localizeTitle(map, language, "footer");
    }

    private void fixMissingTitleLocalizations(Map<String, ReceiptString> map, String language) {
        localizeTitle(map, language, "application_label");
        localizeTitle(map, language, "brand_name");
        localizeTitle(map, language, "incl_withdraw");
        localizeTitle(map, language, "amount");
    }

    /**
     * Moves an entry to a new key, replacing anything already stored there; a missing source key
     * leaves the map unchanged.
     */
    private void renameReceiptString(Map<String, ReceiptString> map, String from, String to) {
        ReceiptString data = map.get(from);
        if (data != null) {
            map.put(to, new ReceiptString(data.title, data.value, data.justification, data.style));
            map.remove(from);
        }
    }

    private void copyTitleToValue(Map<String, ReceiptString> map, String tag) {
        ReceiptString data = map.get(tag);
        if (data != null) {
            map.put(tag, new ReceiptString(data.title, data.title, data.justification, data.style));
        }
    }

    /**
     * The localized title is looked up under the tag itself, so every tag passed here needs a key
     * in ReceiptTitles. The bundle is fetched only when the entry exists.
     */
    private void localizeTitle(Map<String, ReceiptString> map, String language, String tag) {
        ReceiptString data = map.get(tag);
        if (data != null) {
            ResourceBundle bundle = ResourceBundle.getBundle("ReceiptTitles", getReceiptLocale(language));
            map.put(tag, new ReceiptString(bundle.getString(tag), data.value, data.justification, data.style));
        }
    }

    /**
     * Maps sv to sv_SE and fi to fi_FI; en and any other code fall back to en_US. A null language
     * throws NullPointerException from the string switch.
     */
    private Locale getReceiptLocale(String language) {
        Locale locale;
        switch (language) {
            case SV:
                locale = new Locale("sv", "SE");
                break;
            case FI:
                locale = new Locale("fi", "FI");
                break;
            case EN:
            default:
                locale = new Locale("en", "US");
                break;
        }
        return locale;
    }

    /**
     * Infers the language from the exact, case-sensitive date title: Datum gives sv, Date gives
     * en, PVM gives fi. sv is the result when the entry or its title is missing or empty, or when
     * nothing matches, so a title of "date" yields sv.
     */
    private String guessMerchantLanguage(Map<String, ReceiptString> map) {
        ReceiptString date = map.get("date");
        String language = SV;
        if (date != null && date.title != null && !date.title.isEmpty()) {
            switch (date.title) {
                case DATE_SV:
                    language = SV;
                    break;
                case DATE_EN:
                    language = EN;
                    break;
                case DATE_FI:
                    language = FI;
                    break;
            }
        }
        return language;
    }
}
