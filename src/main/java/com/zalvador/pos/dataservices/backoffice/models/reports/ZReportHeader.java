/*
 * Short form of a Z report for listing, sortable by creation date; its totals are floats here
 * rather than the BigDecimal values used in ReportDetails.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import android.util.Pair;

import com.google.gson.annotations.SerializedName;

import java.sql.Date;
import java.util.List;

public class ZReportHeader implements Comparable<ZReportHeader> {
    @SerializedName("ZCount")
    public int ZCount;
    @SerializedName("Created")
    public Date Created;
    @SerializedName("TotalSales")
    public float TotalSales;
    @SerializedName("TotalRefund")
    public float TotalRefund;
    @SerializedName("ReceiptsPrinted")
    public int ReceiptsPrinted;
    @SerializedName("RegistersInReport")
    public List<Pair<String, Integer>> RegistersInReport;

    /**
     * Orders by Created, so Collections.sort puts the earliest report first; both headers need a
     * non-null Created or compareTo throws NullPointerException.
     */
    @Override
    public int compareTo(ZReportHeader o) {
        return this.Created.compareTo(o.Created);
    }
}
