/*
 * Rewrites a receipt map in place so that its keys, titles and values follow one naming and
 * language scheme. transform settles the language first, then runs a fixed chain of private steps
 * that each read and replace entries in the same map; every change puts a new ReceiptString in
 * place of the old node rather than editing it. Titles come from the ReceiptTitles resource bundle
 * and signature values from ReceiptValues, both loaded for the locale chosen by getReceiptLocale.
 * Step order matters: fixMissingValues must see the original signature keys before
 * fixInconsistentNames renames them to id.
 */
package se.quamevan.terminal.utils;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import se.quamevan.terminal.model.ReceiptString;

/**
 * This class provides methods which adapt the data in a receipts to the format for the quamevanProtocol.
 */
final class ReceiptDataAdapter {
    /**
     * Keys as they arrive in the incoming map; fixInconsistentNames folds REFUND, CANCELLATION and
     * PURCHASE into the single transaction_type key.
     */
    public final static String REFUND = "refund";
    public final static String CANCELLATION = "cancellation";

    /**
     * Key of the entry fixMissingValues adds, and also its title key in ReceiptTitles;
     * SIGNATURE_CARDHOLDER and SIGNATURE_MERCHANT are keys into ReceiptValues.
     */
    public final static String SIGNATURE_TITLE = "signature";
    public final static String SIGNATURE_ID = "id_number";
    public final static String SIGNATURE_ACCEPT_DEBIT = "accept_debit";
    public final static String SIGNATURE_ACCEPT_REFUND = "accept_refund";

    public final static String SIGNATURE_MERCHANT_NAME = "merchant_name";
    public final static String SIGNATURE_CARDHOLDER = "signature_cardholder";
    public final static String SIGNATURE_MERCHANT = "signature_merchant";
    /**
     * Used as a map key, not as printed text: fixRedundantValues removes an entry stored under
     * this dash string.
     */
    public final static String SIGNATURE_LINE = "------------------------------";

    /**
     * Incoming keys for the card-read mode; both are renamed to contactless.
     */
    public final static String CONTACTLESS_VISA = "Visa Contactless";
    public final static String CONTACTLESS_OTHER = "Contactless";

    public final static String PURCHASE = "purchase";

    public final static String MERCHANT_PAN = "masked_pan_merchant";

    /**
     * Language codes understood by getReceiptLocale and returned by guessMerchantLanguage.
     */
    private final static String FI = "fi";
    private final static String EN = "en";
    private final static String SV = "sv";

    /**
     * Date titles compared exactly, case included, by guessMerchantLanguage.
     */
    private final static String DATE_FI = "PVM";
    private final static String DATE_EN = "Date";
    private final static String DATE_SV = "Datum";
    /**
     * Transform the Map in place to be used with the quamevanProtocol.
     *
     * @param map
     *            Map with every node from the receipt.
     * @param langCode
     *            Preferred language code ("en", "fi" or "sv"), other codes
     *            fall back to English.
     * @param localize
     *            whether to guess the language from the receipt's date title
     *            instead of using langCode.
     */
    public void transform(Map<String, ReceiptString> map, String langCode,
                          boolean localize) {
        // When localize is set the caller's langCode is ignored; the guess, which falls back to
        // sv, is what every later step uses.
        if (localize) {
            langCode = guessMerchantLanguage(map);
        }
        // Must run before fixInconsistentNames, because it tests for id_number and merchant_name,
        // keys that the rename step removes.
        fixMissingValues(map, langCode, localize);
        fixInconsistentNames(map, langCode);
        fixEnumerationValues(map, langCode);
        fixReversedTitleAndValues(map, langCode);
        fixMissingTitleLocalizations(map, langCode);
        fixRedundantValues(map);
    }

    private void fixRedundantValues(Map<String, ReceiptString> map) {
        map.remove(SIGNATURE_LINE);
    }
    /**
     * Adds a signature entry titled from ReceiptTitles with a value from ReceiptValues. With
     * localize on, id or id_number selects the cardholder text; otherwise id or merchant_name
     * selects the merchant text. So localize true with only merchant_name falls to the merchant
     * branch, while localize false with only id_number adds nothing.
     */
    private void fixMissingValues(Map<String, ReceiptString> map, String langCode, boolean localize) {
        ResourceBundle bundleValues = ResourceBundle.getBundle("ReceiptValues", getReceiptLocale(langCode));
        ResourceBundle bundleTitles = ResourceBundle.getBundle("ReceiptTitles", getReceiptLocale(langCode));

        // if contains a signature/approval box, add an additional title below for signature
        if (localize && (map.containsKey("id") || map.containsKey("id_number")))
            map.put(SIGNATURE_TITLE, new ReceiptString(bundleTitles.getString(SIGNATURE_TITLE), bundleValues.getString(SIGNATURE_CARDHOLDER)));
        else if (map.containsKey("id") || map.containsKey(SIGNATURE_MERCHANT_NAME))
            map.put(SIGNATURE_TITLE, new ReceiptString(bundleTitles.getString(SIGNATURE_TITLE), bundleValues.getString(SIGNATURE_MERCHANT)));
    }

    /**
     * Folds alternative keys into common ones, then for id, approval and transaction_type moves
     * the original title into the value and puts a localized label in the title. Example: purchase
     * with title Purchase becomes transaction_type with value Purchase and the ReceiptTitles text
     * for transaction_type as its title.
     */
    private void fixInconsistentNames(Map<String, ReceiptString> map,
                                      String langCode) {


        renameReceiptString(map, SIGNATURE_ID, "id");
        // If both id_number and merchant_name exist, this second rename overwrites the id made
        // from id_number.
        renameReceiptString(map, SIGNATURE_MERCHANT_NAME, "id");

        // The copy must come before localizeTitle, or the original title would be lost when the
        // title is replaced.
        copyTitleToValue(map, "id");
        localizeTitle(map, langCode, "id");

        renameReceiptString(map, SIGNATURE_ACCEPT_DEBIT, "approval");
        renameReceiptString(map, SIGNATURE_ACCEPT_REFUND, "approval");
        copyTitleToValue(map, "approval");
        localizeTitle(map, langCode, "approval");

        renameReceiptString(map, PURCHASE, "transaction_type");
        renameReceiptString(map, REFUND, "transaction_type");
        renameReceiptString(map, CANCELLATION, "transaction_type");
        copyTitleToValue(map, "transaction_type");
        localizeTitle(map, langCode, "transaction_type");

        // masked_pan keeps its value; only its title is localized.
        renameReceiptString(map, MERCHANT_PAN, "masked_pan");
        localizeTitle(map, langCode, "masked_pan");

        renameReceiptString(map, CONTACTLESS_VISA, "contactless");
        renameReceiptString(map, CONTACTLESS_OTHER, "contactless");

        localizeTitle(map, langCode, "contactless");
    }

    /**
     * Same copy-then-localize pattern for coded fields, so the received text survives as the
     * value.
     */
    private void fixEnumerationValues(Map<String, ReceiptString> map,
                                      String langCode) {
        copyTitleToValue(map, "CVM");
        localizeTitle(map, langCode, "CVM");

        copyTitleToValue(map, "receipt_type");
        localizeTitle(map, langCode, "receipt_type");

        copyTitleToValue(map, "entry_mode");
        localizeTitle(map, langCode, "entry_mode");

        copyTitleToValue(map, "transaction_result");
        localizeTitle(map, langCode, "transaction_result");
    }

    private void fixReversedTitleAndValues(Map<String, ReceiptString> map,
                                           String langCode) {

        copyTitleToValue(map, "header");
        localizeTitle(map, langCode, "header");

        copyTitleToValue(map, "footer");
        localizeTitle(map, langCode, "footer");
    }

    /**
     * Only titles change here; values stay as received.
     */
    private void fixMissingTitleLocalizations(Map<String, ReceiptString> map,
                                              String langCode) {
        localizeTitle(map, langCode, "application_label");
        localizeTitle(map, langCode, "brand_name");
        localizeTitle(map, langCode, "incl_withdraw");
        localizeTitle(map, langCode, "amount");
    }

    /**
     * Moves a node to a new key as a copy; an absent oldName does nothing, and an existing entry
     * at newName is overwritten.
     */
    private void renameReceiptString(Map<String, ReceiptString> map,
                                     String oldName, String newName) {
        ReceiptString node = map.get(oldName);
        if (node != null) {
            map.put(newName, new ReceiptString(node.title, node.value,
                    node.justification, node.style));
            map.remove(oldName);
        }
    }

    /**
     * Replaces the value with the title, keeping justification and style; does nothing when the
     * key is absent.
     */
    private void copyTitleToValue(Map<String, ReceiptString> map, String name) {
        ReceiptString node = map.get(name);
        if (node != null) {
            map.put(name, new ReceiptString(node.title, node.title,
                    node.justification, node.style));
        }
    }

    /**
     * Replaces only the title with the bundle text for titleName, or does nothing when the node is
     * absent. ResourceBundle.getString throws MissingResourceException for an unknown key, so
     * every key passed here needs an entry in ReceiptTitles.
     */
    private void localizeTitle(Map<String, ReceiptString> map, String langCode,
                               String titleName) {
        ReceiptString node = map.get(titleName);
        if (node != null) {

            ResourceBundle bundle = ResourceBundle.getBundle("ReceiptTitles", getReceiptLocale(langCode));
            map.put(titleName, new ReceiptString(bundle.getString(titleName),
                    node.value, node.justification, node.style));
        }
    }

    /**
     * Maps fi, en and sv to Finnish, US English and Swedish locales; any other code falls back to
     * US English. A null langCode throws NullPointerException in the String switch.
     */
    private Locale getReceiptLocale(String langCode) {
        switch (langCode) {
            case FI:
                return new Locale(FI, "FI");
            case EN:
                return new Locale(EN, "US");
            case SV:
                return new Locale(SV, "SE");
            default:
                return new Locale(EN, "US");
        }
    }

    /**
     * Reads the title of the date entry: PVM gives fi, Date gives en, and any other title, an
     * empty or null title, or no date entry gives sv.
     */
    private String guessMerchantLanguage(Map<String, ReceiptString> map) {
        ReceiptString node = map.get("date");
        if (node != null) {
            // Checked before the switch because switching on a null String throws
            // NullPointerException.
            if (node.title == null || node.title.isEmpty())
                return SV;

            switch (node.title) {
                case DATE_FI:
                    return FI;
                case DATE_EN:
                    return EN;
                case DATE_SV:
                default:
                    return SV;
            }
        }
        return SV;
    }
}
