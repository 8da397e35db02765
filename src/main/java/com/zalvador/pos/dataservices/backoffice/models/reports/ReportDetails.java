/*
 * Summary block of a Z report as Gson reads it from JSON: money totals as BigDecimal, counters as
 * int, and the registers the report covers as a list.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class ReportDetails {
    @SerializedName("ZCount")
    public int ZCount;
    /**
     * Created, From and To stay unparsed strings here, unlike the Date in ZReportHeader, so any
     * formatting or parsing is left to the code that reads them.
     */
    @SerializedName("Created")
    public String Created;
    @SerializedName("From")
    public String From;
    @SerializedName("To")
    public String To;
    @SerializedName("GrandTotalSales")
    public BigDecimal GrandTotalSales;
    @SerializedName("TotalSales")
    public BigDecimal TotalSales;
    @SerializedName("GrandTotalRefund")
    public BigDecimal GrandTotalRefund;
    @SerializedName("TotalRefund")
    public BigDecimal TotalRefund;
    @SerializedName("TipAmount")
    public BigDecimal TipAmount;
    @SerializedName("ReceiptsPrinted")
    public int ReceiptsPrinted;
    @SerializedName("ReceiptsCopyPrinted")
    public int ReceiptsCopyPrinted;
    @SerializedName("DrawerOpenings")
    public int DrawerOpenings;
    @SerializedName("OpenTablesCount")
    public int OpenTablesCount;
    @SerializedName("OpenTablesAmount")
    public BigDecimal OpenTablesAmount;
    @SerializedName("OpenOrdersCount")
    public int OpenOrdersCount;
    @SerializedName("OpenOrdersAmount")
    public BigDecimal OpenOrdersAmount;
    /**
     * Each entry is a Register, whose fields are bound by their field names.
     */
    @SerializedName("RegistersInReport")
    public List<Register> RegistersInReport;
}
