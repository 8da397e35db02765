/*
 * Invoice section of a Z report, holding only its own payment method rows.
 */
package com.zalvador.pos.dataservices.backoffice.models.reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZReportInvoiceDetails {
    @SerializedName("PaymentMethods")
    public List<TenderSale> PaymentMethods;
}
