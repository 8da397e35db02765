/*
 * Flat Gson model of one card-terminal payment, tagged with the tender it paid and the amount
 * charged, with static converters that map four unrelated terminal response types onto the same
 * fields. Each converter returns null for a null response and copies the caller's tender random,
 * tender name and amount as given. It fills identifiers from the response and builds PrintableInfo
 * as receipt text. Fields a terminal does not supply are set to empty strings, but values copied
 * straight from a response can still be null.
 */
package com.zalvador.pos.dataservices.onlinepos.models;

import com.zalvador.pos.peripherals.castleeft.CastlesInternalTransactionResponse;
import com.zalvador.pos.peripherals.seitacloud.SeitaTransactionResponse;
import com.zalvador.pos.utilities.Mapper;
import com.google.android.gms.common.util.Hex;
import com.google.gson.annotations.SerializedName;

import io.renbeza.client.OutputTypes;
import io.renbeza.client.domain.Transaction;

import se.quamevan.terminal.model.QuamevanTransactionResponse;
import se.quamevan.terminal.model.ReceiptString;

public class EFTDetail{

    @SerializedName("ApplicationId")
    public String ApplicationId;

    @SerializedName("ApplicationLabel")
    public String ApplicationLabel;

    @SerializedName("ArchiveId")
    public String ArchiveId;

    @SerializedName("AuthCode")
    public String AuthCode;

    @SerializedName("Cvm")
    public String Cvm;

    @SerializedName("EntryMethod")
    public String EntryMethod;

    @SerializedName("MaskedCardNumber")
    public String MaskedCardNumber;

    @SerializedName("ReceiptNum")
    public String ReceiptNum;

    @SerializedName("Tvr")
    public String Tvr;

    @SerializedName("TerminalsSerialNumber")
    public String TerminalsSerialNumber;

    @SerializedName("Result")
    public String Result;

    @SerializedName("MerchantId")
    public String MerchantId;

    @SerializedName("AmountWithCurrency")
    public String AmountWithCurrency;

    @SerializedName("TransactionType")
    public String TransactionType;

    @SerializedName("PrintableInfo")
    public String PrintableInfo;

    @SerializedName("Header")
    public String Header;

    /**
     * This is the caller's amount as passed in, kept apart from AmountWithCurrency. The converters
     * take that text from the terminal's own data or leave it empty.
     */
    @SerializedName("Amount")
    public float Amount;

    @SerializedName("TenderRandom")
    public String TenderRandom;

    @SerializedName("TenderName")
    public String TenderName;

    /**
     * Builds a new EFTDetail filled by Mapper.copy instead of calling super.clone(), so the class
     * needs no Cloneable. The override also narrows the return type to EFTDetail.
     */
    @Override
    public EFTDetail clone() {
        EFTDetail cloneObj = new EFTDetail();
        Mapper.copy(this, cloneObj);
        return cloneObj;
    }

    public static EFTDetail ConvertSeita(String tenderRandom, String tenderName, float amount, SeitaTransactionResponse eftTransaction) {

        if (eftTransaction == null)
            return null;

        StringBuilder sb = new StringBuilder();

        // Both values start empty and stay empty when there is no receipt or when the map lookup
        // throws. A missing key yields the value of the placeholder ReceiptString given to
        // getOrDefault.
        String amountWithCurrency = "";
        String merchantId = "";
        // Any exception while reading the receipt is swallowed. Rows appended before it stay in
        // sb, so PrintableInfo may hold a partial receipt, and the fields below are still filled.
        try {
            if (eftTransaction.customerReceipt != null) {
                merchantId = eftTransaction.customerReceiptMap.getOrDefault("merchant_id", new ReceiptString("", "-")).value;
                amountWithCurrency = eftTransaction.customerReceiptMap.getOrDefault("amount", new ReceiptString("", "-")).value;

                // Each ReceiptString becomes one line made of a non-blank title, two spaces and a
                // non-blank value. Title Total with value 12.00 gives "Total  12.00" plus a
                // newline. A blank title with value Thanks gives just Thanks, and both blank give
                // an empty line.
                for (ReceiptString receiptString : eftTransaction.customerReceipt) {
                    String currentTitle = receiptString.title;
                    String currentValue = receiptString.value;

                    String row = "";
                    if (currentTitle != null && !currentTitle.trim().equals("")) {
                        row = currentTitle;
                    }

                    if (currentValue != null && !currentValue.trim().equals("")) {
                        if (currentTitle != null && !currentTitle.trim().equals("") && !currentTitle.equals("\n"))
                            row += "  " + currentValue;
                        else
                            row += currentValue;
                    }

                    // The line break is added only when the row lacks one, so a value already
                    // ending in a newline does not produce an extra blank line.
                    if (!row.endsWith("\n")) {
                        row += "\n";
                    }

                    sb.append(row);
                }

            }
        } catch (Exception ex) {
        }

        EFTDetail eftDetail = new EFTDetail();
        eftDetail.TenderRandom = tenderRandom;
        eftDetail.TenderName = tenderName;
        eftDetail.Amount = amount;
        eftDetail.ApplicationId = eftTransaction.applicationId;
        eftDetail.ArchiveId = eftTransaction.archiveId;
        eftDetail.AuthCode = eftTransaction.authCode;
        eftDetail.MaskedCardNumber = eftTransaction.maskedCardNumber;
        eftDetail.ReceiptNum = eftTransaction.receiptNum;
        eftDetail.Tvr = eftTransaction.tvr;
        eftDetail.ApplicationLabel = eftTransaction.applicationLabel;
        // These name() calls sit outside the try, so a null entryMethod, result, cvm or
        // transactionType throws a NullPointerException out of the converter.
        eftDetail.EntryMethod = eftTransaction.entryMethod.name();
        eftDetail.TerminalsSerialNumber = eftTransaction.terminalsSerialNumber;
        eftDetail.Result = eftTransaction.result.name();
        eftDetail.Cvm = eftTransaction.cvm.name();
        eftDetail.MerchantId = merchantId;
        eftDetail.AmountWithCurrency = amountWithCurrency;
        eftDetail.TransactionType = eftTransaction.transactionType.name();
        eftDetail.PrintableInfo = sb.toString();

        return eftDetail;

    }

    /**
     * This receipt handling is identical to ConvertSeita but reads an Quamevan response; the two
     * must be changed together.
     */
    public static EFTDetail ConvertCastle(String tenderRandom, String tenderName, float amount, QuamevanTransactionResponse eftTransaction) {

        if (eftTransaction == null)
            return null;

        StringBuilder sb = new StringBuilder();

        String amountWithCurrency = "";
        String merchantId = "";
        try {
            if (eftTransaction.customerReceipt != null) {
                merchantId = eftTransaction.customerReceiptMap.getOrDefault("merchant_id", new ReceiptString("", "-")).value;
                amountWithCurrency = eftTransaction.customerReceiptMap.getOrDefault("amount", new ReceiptString("", "-")).value;

                for (ReceiptString receiptString : eftTransaction.customerReceipt) {
                    String currentTitle = receiptString.title;
                    String currentValue = receiptString.value;

                    String row = "";
                    if (currentTitle != null && !currentTitle.trim().equals("")) {
                        row = currentTitle;
                    }

                    if (currentValue != null && !currentValue.trim().equals("")) {
                        if (currentTitle != null && !currentTitle.trim().equals("") && !currentTitle.equals("\n"))
                            row += "  " + currentValue;
                        else
                            row += currentValue;
                    }

                    if (!row.endsWith("\n")) {
                        row += "\n";
                    }

                    sb.append(row);
                }

            }
        } catch (Exception ex) {
        }

        EFTDetail eftDetail = new EFTDetail();
        eftDetail.TenderRandom = tenderRandom;
        eftDetail.TenderName = tenderName;
        eftDetail.Amount = amount;
        eftDetail.ApplicationId = eftTransaction.applicationId;
        eftDetail.ArchiveId = eftTransaction.archiveId;
        eftDetail.AuthCode = eftTransaction.authCode;
        eftDetail.MaskedCardNumber = eftTransaction.maskedCardNumber;
        eftDetail.ReceiptNum = eftTransaction.receiptNum;
        eftDetail.Tvr = eftTransaction.tvr;
        eftDetail.ApplicationLabel = eftTransaction.applicationLabel;
        eftDetail.EntryMethod = eftTransaction.entryMethod.name();
        eftDetail.TerminalsSerialNumber = eftTransaction.terminalsSerialNumber;
        eftDetail.Result = eftTransaction.result.name();
        eftDetail.Cvm = eftTransaction.cvm.name();
        eftDetail.MerchantId = merchantId;
        eftDetail.AmountWithCurrency = amountWithCurrency;
        eftDetail.TransactionType = eftTransaction.transactionType.name();
        eftDetail.PrintableInfo = sb.toString();

        return eftDetail;

    }

    /**
     * Java picks this overload when the last argument's declared type is
     * CastlesInternalTransactionResponse. The other ConvertCastle takes a Quamevan response, so
     * the choice is fixed at compile time.
     */
    public static EFTDetail ConvertCastle(String tenderRandom, String tenderName, float amount, CastlesInternalTransactionResponse eftTransaction) {

        if (eftTransaction == null)
            return null;

        StringBuilder sb = new StringBuilder();

        // Hex decoding and the checked UnsupportedEncodingException from the String constructor
        // are caught together. The append happens only after a full decode, so a failure leaves
        // PrintableInfo empty rather than partial.
        try {
            if (eftTransaction.CustRct != null) {
                // The customer receipt arrives hex-encoded
                byte[] bytes = Hex.stringToBytes(eftTransaction.CustRct);
                String fullReceipt = new String(bytes, "UTF-8");
                sb.append(fullReceipt);
            }
        } catch (Exception ex) {
        }

        EFTDetail eftDetail = new EFTDetail();
        eftDetail.TenderRandom = tenderRandom;
        eftDetail.TenderName = tenderName;
        eftDetail.Amount = amount;
        // This response uses its own field names: AID, MaskedPanMerchant, TVR, AppLabel, Entry and
        // Outcome are already strings, so no enum conversion can throw here.
        eftDetail.ApplicationId = eftTransaction.AID;
        eftDetail.ArchiveId = eftTransaction.ArchiveId;
        eftDetail.AuthCode = eftTransaction.AuthCode;
        eftDetail.MaskedCardNumber = eftTransaction.MaskedPanMerchant;
        eftDetail.ReceiptNum = eftTransaction.ReceiptNum;
        eftDetail.Tvr = eftTransaction.TVR;
        eftDetail.ApplicationLabel = eftTransaction.AppLabel;
        eftDetail.EntryMethod = eftTransaction.Entry;
        eftDetail.TerminalsSerialNumber = eftTransaction.TerminalSerial;
        eftDetail.Result = eftTransaction.Outcome;
        // This response has no CVM, merchant, display amount or transaction type, so those fields
        // are set to empty strings.
        eftDetail.Cvm = "";
        eftDetail.MerchantId = "";
        eftDetail.AmountWithCurrency = "";
        eftDetail.TransactionType = "";
        eftDetail.PrintableInfo = sb.toString();

        return eftDetail;

    }

    /**
     * Maps a Renbeza transaction. Unlike the other converters, nothing here is caught, so a null
     * AID, state, CVM, amount or type throws.
     */
    public static EFTDetail ConvertRenbeZa(String tenderRandom, String tenderName, float amount, Transaction eftTransaction) {

        if (eftTransaction == null)
            return null;

        EFTDetail eftDetail = new EFTDetail();
        eftDetail.TenderRandom = tenderRandom;
        eftDetail.TenderName = tenderName;
        eftDetail.Amount = amount;
        eftDetail.ApplicationId = eftTransaction.getAid().getAid();
        eftDetail.ArchiveId = eftTransaction.getRequestId();
        eftDetail.AuthCode = eftTransaction.getAuditNumber();
        eftDetail.MaskedCardNumber = eftTransaction.getPartialPan();
        // A missing receipt token gives an empty ReceiptNum, and a missing acquirer gives an empty
        // Tvr. Otherwise Tvr holds the acquirer's processor name.
        eftDetail.ReceiptNum = eftTransaction.getReceiptToken() != null ? eftTransaction.getReceiptToken().getToken() : "";
        eftDetail.Tvr = eftTransaction.getAcquirer() != null ? eftTransaction.getAcquirer().getProcessor().getName() : "";
        eftDetail.ApplicationLabel = eftTransaction.getAid().getName();
        eftDetail.EntryMethod = eftTransaction.getEntity().toString();
        eftDetail.TerminalsSerialNumber = eftTransaction.getTerminalId();
        eftDetail.Result = eftTransaction.getState().getName();
        eftDetail.Cvm = eftTransaction.getCvm().getName();
        // Store S1 with acquirer store A9 gives S1-A9, and a null acquirer store id gives just S1.
        // A null store id would be concatenated as the text null.
        eftDetail.MerchantId = eftTransaction.getStoreId() + (eftTransaction.getAcquirerStoreId() != null ? ("-" + eftTransaction.getAcquirerStoreId()) : "") ;
        // The major amount, a space, then the currency symbol: a major amount of 25 whose currency
        // symbol is kr gives "25 kr".
        eftDetail.AmountWithCurrency = eftTransaction.getAmount().getMajor()  +  " " + eftTransaction.getAmount().getCurrency().getSymbol();
        eftDetail.TransactionType = eftTransaction.getType().getName();
        // The receipt text is the library's string output of the receipt, or an empty string when
        // the transaction has none.
        eftDetail.PrintableInfo = eftTransaction.getReceipt() != null ? eftTransaction.getReceipt().toOutput(OutputTypes.STRING) : "";

        return eftDetail;

    }
}
