/*
 * Data holder for a payment terminal transaction response, converted to and from JSON with Gson.
 * Fields without annotations use their Java names as JSON keys. The four terminal enum types are
 * registered with ordinal adapters, so they travel as numbers, not names. toJson and toObject each
 * build an identical Gson instance per call, and isApproved reads the deserialized result.
 */
package com.zalvador.pos.peripherals.seitacloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.util.List;
import java.util.Map;

import se.quamevan.terminal.model.QuamevanTransactionResponse;
import se.quamevan.terminal.model.ReceiptString;

public class SeitaTransactionResponse {
    public String id;
    public String reasonCode;
    public String actionCode;
    public boolean isMerchantReceiptRequired;
    public String authCode;
    /**
     * Set from an integer ordinal by TransactionResultAdapter.
     */
    public QuamevanTransactionResponse.TransactionResult result;
    public String outcome;
    public String timestamp;
    /**
     * Set from an integer ordinal by CardholderVerificationMethodAdapter.
     */
    public QuamevanTransactionResponse.CardholderVerificationMethod cvm;
    /**
     * Set from an integer ordinal by TransactionTypeAdapter.
     */
    public QuamevanTransactionResponse.TransactionType transactionType;
    public String acquirer;
    public String terminalsSerialNumber;
    public String tsi;
    public String tvr;
    public String batchId;
    public String archiveId;
    public String saleAmount;
    public String cashbackAmount;
    public String tipAmount;
    public String currency;
    /**
     * Set from an integer ordinal by CardEntryMethodAdapter.
     */
    public QuamevanTransactionResponse.CardEntryMethod entryMethod;
    public String maskedCardNumber;
    public String applicationId;
    public String countryCode;
    public String merchantCategoryCode;
    public String applicationLabel;
    public String atc1;
    public String atc2;
    public String aip;
    public String authorizer;
    /**
     * Receipt text comes as both an ordered list and a keyed map. The two are filled separately
     * from the JSON, and nothing here keeps them in sync.
     */
    public List<ReceiptString> merchantReceipt;
    public String cid;
    public String lang;
    public Map<String, ReceiptString> merchantReceiptMap;
    public String responseCode;
    public String receiptNum;
    public String serviceIdentifier;
    public String field41;
    public String field42;

    public List<ReceiptString> customerReceipt;
    public Map<String, ReceiptString> customerReceiptMap;

    /**
     * serializeNulls keeps every unset field in the output as null, so the JSON always has the
     * full key set. The enums are written as their ordinals.
     */
    public static String toJson(SeitaTransactionResponse item) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(QuamevanTransactionResponse.CardholderVerificationMethod.class, new CardholderVerificationMethodAdapter())
                .registerTypeAdapter(QuamevanTransactionResponse.TransactionResult.class, new TransactionResultAdapter())
                .registerTypeAdapter(QuamevanTransactionResponse.TransactionType.class, new TransactionTypeAdapter())
                .registerTypeAdapter(QuamevanTransactionResponse.CardEntryMethod.class, new CardEntryMethodAdapter())
                .disableInnerClassSerialization()
                .serializeNulls()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL).create();
        return gson.toJson(item);
    }

    public static SeitaTransactionResponse toObject(String json) {
        // Blank or null input returns null instead of a response object, so callers must check for
        // null.
        if (json == null || json.trim().equals(""))
            return null;

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(QuamevanTransactionResponse.CardholderVerificationMethod.class, new CardholderVerificationMethodAdapter())
                .registerTypeAdapter(QuamevanTransactionResponse.TransactionResult.class, new TransactionResultAdapter())
                .registerTypeAdapter(QuamevanTransactionResponse.TransactionType.class, new TransactionTypeAdapter())
                .registerTypeAdapter(QuamevanTransactionResponse.CardEntryMethod.class, new CardEntryMethodAdapter())
                .disableInnerClassSerialization()
                .serializeNulls()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL).create();

        SeitaTransactionResponse response = gson.fromJson(json, SeitaTransactionResponse.class);

        return response;
    }

    /**
     * False when result is null, which happens when the JSON had no result field.
     */
    public boolean isApproved() {
        return result == QuamevanTransactionResponse.TransactionResult.Approved;
    }

}
