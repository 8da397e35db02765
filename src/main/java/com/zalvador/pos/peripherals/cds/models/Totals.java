/*
 * Holds the three summary rows: grand total, tax and discount.
 */
package com.zalvador.pos.peripherals.cds.models;

public class Totals {
    public SaleItem total;
    public SaleItem tax;
    public SaleItem discount;
}
