/*
 * Models one electronic journal record as mapped by Gson: receipt header data, totals, clerk,
 * customer and invoice details, plus lists of journal lines, tax totals, payment methods and EFT
 * details. Boxed fields such as OrderNumber or ReceiptNumber stay null when their key is absent,
 * while primitives such as Register fall back to 0. The one method, getVouchers, reads only the
 * journal lines and turns the metadata of voucher sale lines into Voucher objects.
 */
package com.zalvador.pos.dataservices.onlinepos.models.reports;

import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.inzziionline.models.vouchers.Voucher;
import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;
import com.zalvador.pos.dataservices.onlinepos.models.TransactionType;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.utilities.EntityHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ElectronicJournal {

  @SerializedName("Id")
  public long Id;

  @SerializedName("BranchofficeDetails")
  public BranchofficeDetails BranchOfficeDetails;

  @SerializedName("Header")
  public String Header;

  @SerializedName("Footer")
  public String Footer;

  @SerializedName("SourcePbNumber")
  public String SourcePbNumber;

  @SerializedName("SourcePbLevel")
  public Integer SourcePbLevel;

  @SerializedName("OrderNumber")
  public Integer OrderNumber;

  @SerializedName("PbNumber")
  public String PbNumber;

  @SerializedName("PbLevel")
  public Integer PbLevel;

  @SerializedName("Register")
  public int Register;
  @SerializedName("TransactionType")
  public TransactionType TransactionType;
  @SerializedName("TransactionNumber")
  public int TransactionNumber;
  @SerializedName("TicketType")
  public ElectronicJournalTicketType TicketType;
  @SerializedName("ControlUnitEntrySignature")
  public String ControlUnitEntrySignature;
  @SerializedName("ControlUnitSerial")
  public String ControlUnitSerial;
  @SerializedName("Date")
  public Date Date;
  @SerializedName("ReportJson")
  public String ReportJson;

  @SerializedName("DeliveryType")
  public DeliveryType DeliveryType;


  @SerializedName("FastfoodNumber")
  public int FastfoodNumber;


  @SerializedName("CustomerName")
  public String CustomerName;

  @SerializedName("ReceiptNumber")
  public Integer ReceiptNumber;

  @SerializedName("SubTotal")
  public float SubTotal;

  @SerializedName("Discount2ndName")
  public String Discount2ndName;

  @SerializedName("Discount2ndRandom")
  public String Discount2ndRandom;

  @SerializedName("Discount2ndAmount")
  public float Discount2ndAmount;

  @SerializedName("ClerkName")
  public String ClerkName;

  @SerializedName("ElectronicJournalLines")
  public List<ElectronicJournalLine> ElectronicJournalLines;

  @SerializedName("TaxTotals")
  public List<TaxTotal> TaxTotals;

  @SerializedName("PaymentMethods")
  public List<PaymentMethod> PaymentMethods;

  @SerializedName("EFTDetails")
  public List<EFTDetail> EFTDetails;

  @SerializedName("InvoiceInfo")
  public InvoiceInfo InvoiceInfo;

  @SerializedName("CustomerInfo")
  public CustomerInfo CustomerInfo;

  @SerializedName("HoldBatchId")
  public String HoldBatchId;

  @SerializedName("ExternalVoucherCodes")
  public String[] ExternalVoucherCodes;


  /**
   * Returns a new list on each call, empty when there are no lines. It scans only top-level lines,
   * so voucher lines nested in LinkedLines are not picked up.
   */
  public List<Voucher> getVouchers() {
    List<Voucher> vouchers = new ArrayList<>();
    if (this.ElectronicJournalLines == null || this.ElectronicJournalLines.size() == 0)
      return vouchers;

    for (ElectronicJournalLine line : this.ElectronicJournalLines) {
        // A line qualifies when its DataType equals the Pora value of TransactionLineType and
        // DataRandom is "SELL_VOUCHER". DataRandom must be non-null on such lines, since equals is
        // called on it.
        if (line.DataType ==  TransactionLineType.Pora.getValue() &&
                line.DataRandom.equals("SELL_VOUCHER")) {
            // Blank or missing metadata is skipped rather than parsed.
            if (line.MetaData == null || line.MetaData.trim().equals(""))
                continue;
            Voucher voucher = EntityHelper.toObject(Voucher.class, line.MetaData);
            // A null parse result is dropped, so the returned list holds only non-null vouchers,
            // in line order.
            if(voucher != null){
                vouchers.add(voucher);
            }
        }
    }

    return vouchers;
  }

}
