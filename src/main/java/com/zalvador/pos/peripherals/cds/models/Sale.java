/*
 * Sale content for a customer display: totals, payments, item rows, receipt URL.
 */
package com.zalvador.pos.peripherals.cds.models;

import java.util.List;

public class Sale {
    public Totals totals;
    public List<SaleItem> payments;
    public List<SaleItem> items;
    public String receiptURL;
}
