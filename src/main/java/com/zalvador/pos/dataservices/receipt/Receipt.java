/*
 * Holds one receipt as Gson deserializes it, with each field bound to the JSON key named in its
 * SerializedName annotation, and adds two views derived from it. isProforma tells whether the
 * receipt has a PbNumber but no receipt or transaction number yet. getVouchers rebuilds Voucher
 * objects from JSON stored in the metadata of voucher-sale lines. ReceiptConverter reads these
 * fields to write a text copy of the receipt and to print it.
 */
package com.zalvador.pos.dataservices.receipt;

import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.dataservices.onlinepos.models.reports.BranchofficeDetails;
import com.zalvador.pos.dataservices.onlinepos.models.reports.CustomerInfo;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.utilities.EntityHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Receipt {
    @SerializedName("Date")
    public Date Date;
    @SerializedName("Register")
    public int Register;
    @SerializedName("TransactionNumber")
    public int TransactionNumber;

    /**
     * Boxed so that an absent key stays null; isProforma treats null and 0 alike as no receipt
     * number.
     */
    @SerializedName("ReceiptNumber")
    public Integer ReceiptNumber;
    @SerializedName("OrderNumber")
    public Integer OrderNumber;

    @SerializedName("ClerkName")
    public String ClerkName;
    @SerializedName("HoldBatchId")
    public String HoldBatchId;

    @SerializedName("ControlUnitSerial")
    public String ControlUnitSerial;
    @SerializedName("ControlUnitEntrySignature")
    public String ControlUnitEntrySignature;

    @SerializedName("ReceiptMarking")
    public String ReceiptMarking;

    @SerializedName("PbNumber")
    public String PbNumber;

    @SerializedName("PbLevel")
    public Integer PbLevel;

    @SerializedName("SourcePbLevel")
    public Integer SourcePbLevel;

    @SerializedName("SourcePbNumber")
    public String SourcePbNumber;


    @SerializedName("CustomerName")
    public String CustomerName;
    @SerializedName("Header")
    public String Header;
    @SerializedName("Footer")
    public String Footer;
    @SerializedName("TransactionType")
    public TransactionType TransactionType;
    @SerializedName("DeliveryType")
    public DeliveryType DeliveryType;

    @SerializedName("BranchofficeDetails")
    public BranchofficeDetails BranchOfficeDetails;
    @SerializedName("CustomerInfo")
    public CustomerInfo CustomerInfo;

    @SerializedName("Discount2ndName")
    public String Discount2ndName;
    @SerializedName("Discount2ndAmount")
    public Float Discount2ndAmount;
    @SerializedName("Discount2ndRandom")
    public String Discount2ndRandom;
    @SerializedName("FastfoodNumber")
    public int FastfoodNumber;

    @SerializedName("ReceiptItems")
    public List<ReceiptItem> ReceiptItems;

    @SerializedName("TaxTotals")
    public List<ReceiptTaxTotal> TaxTotals;

    @SerializedName("PaymentMethods")
    public List<ReceiptPaymentMethod> PaymentMethods;

    /**
     * Boxed, so an absent key leaves it null rather than 0.
     */
    @SerializedName("SubTotal")
    public Float SubTotal;
    @SerializedName("EFTDetails")
    public List<EFTDetail> EFTDetails;

    /**
     * Returns true only when PbNumber has non-blank text, ReceiptNumber is null or 0, and
     * TransactionNumber is 0. For example, PbNumber "12" with ReceiptNumber null and
     * TransactionNumber 0 gives true, while the same receipt with TransactionNumber 5 gives false.
     */
    public boolean isProforma(){
        if(PbNumber != null && !PbNumber.trim().equals("")){
            if((ReceiptNumber == null || ReceiptNumber == 0 ) && TransactionNumber == 0){
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }

    public List<Voucher> getVouchers(){

        List<Voucher> vouchers = new ArrayList<Voucher>();

        // A null or empty item list yields a new empty list, never null, so callers can iterate
        // the result directly.
        if(ReceiptItems == null || ReceiptItems.size() == 0) return vouchers;

        for (ReceiptItem receiptItem : ReceiptItems) {
            // An item qualifies only if its DataType equals the Pora line type's value and its
            // DataRandom is SELL_VOUCHER; DataRandom must be non-null on Pora lines because equals
            // is called on it.
            if(receiptItem.DataType == TransactionLineType.Pora.getValue()){
                if(receiptItem.DataRandom.equals("SELL_VOUCHER")){
                    if(receiptItem.MetaData != null && !receiptItem.MetaData.trim().equals("")){
                        // EntityHelper parses the metadata as Voucher JSON, and a null result is
                        // skipped, so such lines add nothing to the list.
                        Voucher voucher = EntityHelper.toObject(Voucher.class, receiptItem.MetaData);
                        if(voucher != null){
                            vouchers.add(voucher);
                        }
                    }
                }
            }
        }

        return vouchers;
    }


}
