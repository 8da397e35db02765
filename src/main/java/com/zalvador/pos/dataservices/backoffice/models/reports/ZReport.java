/*
 * Top-level shape of a Z report as Gson reads it: branch details, a summary block, then lists of
 * rows per department, tax rate, payment method, Pora method, discount and correction, plus
 * invoice payment methods. A key absent from the JSON leaves its field null.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZReport {
    @SerializedName("Branchoffice")
    public BranchofficeDetails Branchoffice;
    @SerializedName("Details")
    public ReportDetails Details;
    @SerializedName("DepartmentSales")
    public List<DepartmentSale> DepartmentSales;
    @SerializedName("PluTaxSales")
    public List<PluTaxSale> PluTaxSales;
    @SerializedName("PaymentMethods")
    public List<TenderSale> PaymentMethods;
    @SerializedName("PoraMethods")
    public List<PoraSale> PoraMethods;
    @SerializedName("Discounts")
    public List<DiscountSale> Discounts;
    @SerializedName("Corrections")
    public List<CorrectionSale> Corrections;
    @SerializedName("Invoice")
    public ZReportInvoiceDetails Invoice;
}
