/*
 * Gives one tax rate's net amount, tax amount and amount including tax for the viewer.
 */
package com.zalvador.pos.business.transaction.models;

public class TransactionViewerTaxTotal {
    public float TaxRate;
    public float Amount;
    public float TaxAmount;
    public float AmountWithTax;
}
