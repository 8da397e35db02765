/*
 * Builds the payload shown on a customer display: a Sale with total, tax and discount rows,
 * payment rows and item rows, with numbers formatted to strings by NumberUtils. GetEmptyMessage
 * builds a fully filled blank Sale. GetCDSMessage starts from it and, given a transaction,
 * replaces the Sale with data from the transaction and its viewer DTO. CustomerDisplayManager
 * serialises these messages to JSON and uses isEmpty to decide when to fall back to the blank
 * message.
 */
package com.zalvador.pos.peripherals.cds.models;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerTaxTotal;
import com.zalvador.pos.localdata.models.TransactionLineType;
import com.zalvador.pos.utilities.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CDSMessage {
    /**
     * A free-text field; both factories set it to an empty string.
     */
    public String message;
    public Sale sale;

    /**
     * Totals are not checked, so the blank message and a viewer-less Sale without a receipt URL
     * both count as empty.
     */
    public boolean isEmpty()
    {
        // Throws if payments or items are null; GetCDSMessage and GetEmptyMessage always set both.
        return sale.receiptURL == null && sale.payments.size() ==0 && sale.items.size() == 0;
    }

    /**
     * Null transaction gives the empty message; null viewer data gives a Sale holding only the
     * receipt URL and empty lists, with null totals.
     */
    public static CDSMessage GetCDSMessage(Transaction transaction, TransactionViewerDto transactionViewerDto)
    {
        // Starting from the blank message means a null transaction returns a fully filled blank
        // Sale.
        CDSMessage cdsMessage = CDSMessage.GetEmptyMessage();

        if (transaction == null)
            return cdsMessage;

        // Replacing the Sale drops the prefilled totals, which is why the viewer-less branch below
        // returns null totals.
        cdsMessage.sale = new Sale();
        cdsMessage.sale.receiptURL = transaction.getReceiptURL();
        if (transactionViewerDto == null) {
            cdsMessage.sale.payments = new ArrayList<>();
            cdsMessage.sale.items = new ArrayList<>();
            return cdsMessage;
        }

        cdsMessage.sale.totals =  new Totals();
        cdsMessage.sale.totals.total = new SaleItem();
        // The total row shows the item count as quantity and the transaction total as subtotal;
        // its other text fields are blank.
        cdsMessage.sale.totals.total.quantity = NumberUtils.ConvertQuantityToString(transactionViewerDto.ItemCounter);
        cdsMessage.sale.totals.total.name = "";
        cdsMessage.sale.totals.total.itemPrice = "";
        cdsMessage.sale.totals.total.itemSubtotal = NumberUtils.ConvertAmountToString(transactionViewerDto.Total);
        cdsMessage.sale.totals.total.itemType = 0;

        cdsMessage.sale.totals.tax = new SaleItem();
        cdsMessage.sale.totals.tax.quantity = "";
        cdsMessage.sale.totals.tax.name = "";
        cdsMessage.sale.totals.tax.itemPrice = "";
        // The tax subtotal stays "0" when there are no tax totals.
        cdsMessage.sale.totals.tax.itemSubtotal = "0";
        cdsMessage.sale.totals.tax.itemType = 0;
        if (transactionViewerDto.TaxTotals != null && transactionViewerDto.TaxTotals.size() > 0)
        {
            // Each TaxAmount goes through BigDecimal.valueOf before summing, so entries of 1.5 and
            // 2.25 give 3.75, which is then formatted.
            BigDecimal taxAmount = new BigDecimal(0);
            for (TransactionViewerTaxTotal transactionViewerTaxTotal: transactionViewerDto.TaxTotals) {
                taxAmount = taxAmount.add(BigDecimal.valueOf(transactionViewerTaxTotal.TaxAmount));
            }
            cdsMessage.sale.totals.tax.itemSubtotal = NumberUtils.ConvertAmountToString(taxAmount);
        }

        cdsMessage.sale.totals.discount = new SaleItem();
        cdsMessage.sale.totals.discount.quantity = "";
        // The label comes from a string resource, so PosApplication.appContext must already be
        // set.
        cdsMessage.sale.totals.discount.name = PosApplication.appContext.getString(R.string.customerDisplay_text_TotalDiscount);
        cdsMessage.sale.totals.discount.itemPrice = "";
        cdsMessage.sale.totals.discount.itemSubtotal = NumberUtils.ConvertAmountToString(transaction.getTotalTransactionDiscountAmount());
        cdsMessage.sale.totals.discount.itemType = 0;

        cdsMessage.sale.payments = new ArrayList<>();
        // At most one payment row, holding the whole paid amount; for example, 12.5 paid gives a
        // single row with the formatted 12.5. Nothing is added when the amount is 0.
        float payedAmount = transaction.GetPayedAmount();
        if (payedAmount != 0) {
            SaleItem payment = new SaleItem();
            payment.quantity = "";
            payment.name = "";
            payment.itemPrice = "";
            payment.itemSubtotal = NumberUtils.ConvertAmountToString(payedAmount);
            payment.itemType = 0;
            cdsMessage.sale.payments.add(payment);
        }

        cdsMessage.sale.items = new ArrayList<>();
        // Lines must be non-null. Only plu, KPMessage and Pora lines become item rows; lines of
        // any other type are skipped.
        for (TransactionItemDto transactionItemDto : transactionViewerDto.Lines) {
            if (transactionItemDto.DataType == TransactionLineType.plu.getValue()) {
                SaleItem saleItem = new SaleItem();
                saleItem.quantity = NumberUtils.ConvertQuantityToString(transactionItemDto.Quantity);
                saleItem.name = transactionItemDto.plu.Name1;
                saleItem.itemPrice = NumberUtils.ConvertAmountToString(transactionItemDto.Price);
                saleItem.itemSubtotal = NumberUtils.ConvertAmountToString(transactionItemDto.Amount);
                saleItem.itemType = transactionItemDto.DataType;
                cdsMessage.sale.items.add(saleItem);
                // Linked Items
                if (transactionItemDto.LinkedLines != null && transactionItemDto.LinkedLines.size() > 0)
                {
                    saleItem.linkedItems = new ArrayList<>();
                    // Sums item discounts from this plu's direct discount lines and from discount
                    // lines nested under its addons.
                    BigDecimal discountAmount = new BigDecimal(0);
                    for (TransactionItemDto linkedTransactionItemDto : transactionItemDto.LinkedLines) {
                        if (linkedTransactionItemDto.DataType == TransactionLineType.Addon.getValue()) {
                            SaleItem linkedItem = new SaleItem();
                            linkedItem.quantity = NumberUtils.ConvertQuantityToString(linkedTransactionItemDto.Quantity);
                            linkedItem.name = linkedTransactionItemDto.plu.Name1;
                            linkedItem.itemPrice = NumberUtils.ConvertAmountToString(linkedTransactionItemDto.Price);
                            linkedItem.itemSubtotal = NumberUtils.ConvertAmountToString(linkedTransactionItemDto.Amount);
                            linkedItem.itemType = linkedTransactionItemDto.DataType;
                            saleItem.linkedItems.add(linkedItem);
                            // Discounts under an addon add to the running sum but never create
                            // saleItem.discount on their own.
                            if (linkedTransactionItemDto.LinkedLines != null && linkedTransactionItemDto.LinkedLines.size() > 0)
                            {
                                // Item discounts linked to the addon
                                for (TransactionItemDto linkedTransactionItemDtoModifierDiscount : linkedTransactionItemDto.LinkedLines) {
                                    if (linkedTransactionItemDtoModifierDiscount.DataType == TransactionLineType.Discount.getValue()) {
                                        if (linkedTransactionItemDtoModifierDiscount.discount.IsItem) {
                                            discountAmount = discountAmount.add(BigDecimal.valueOf(linkedTransactionItemDtoModifierDiscount.Amount));
                                        }
                                    }
                                }
                            }
                        } else if (linkedTransactionItemDto.DataType == TransactionLineType.Modifier.getValue()) {
                            SaleItem modifier = new SaleItem();
                            modifier.quantity = "";
                            modifier.name = linkedTransactionItemDto.modifier.Name;
                            modifier.itemPrice = "";
                            modifier.itemSubtotal = "";
                            modifier.itemType = linkedTransactionItemDto.DataType;
                            saleItem.linkedItems.add(modifier);
                        } else if (linkedTransactionItemDto.DataType == TransactionLineType.Discount.getValue()) {
                            // Each direct item discount replaces saleItem.discount, so the row
                            // keeps the last discount's name, with the running sum so far as its
                            // subtotal.
                            if (linkedTransactionItemDto.discount.IsItem) {
                                discountAmount = discountAmount.add(BigDecimal.valueOf(linkedTransactionItemDto.Amount));
                                saleItem.discount = new SaleItem();
                                saleItem.discount.quantity = "";
                                saleItem.discount.name = linkedTransactionItemDto.discount.Name;
                                saleItem.discount.itemPrice = "";
                                saleItem.discount.itemSubtotal = NumberUtils.ConvertAmountToString(discountAmount);
                                saleItem.discount.itemType = linkedTransactionItemDto.DataType;
                            }
                        }
                    }
                    // Rewrites the subtotal with the final sum, which takes in addon discounts
                    // seen after the last direct discount. For example, a direct -1 followed by an
                    // addon discount of -0.5 reads -1 above and -1.5 here. With only addon
                    // discounts, the discount stays null and the sum is not shown.
                    if (saleItem.discount != null) {
                        saleItem.discount.itemSubtotal = NumberUtils.ConvertAmountToString(discountAmount);
                    }
                }
            } else if (transactionItemDto.DataType == TransactionLineType.KPMessage.getValue()) {
                // A kitchen message row shows only its name.
                SaleItem saleItem = new SaleItem();
                saleItem.quantity = "";
                saleItem.name = transactionItemDto.kpMessage.Name;
                saleItem.itemPrice = "";
                saleItem.itemSubtotal = "";
                saleItem.itemType = transactionItemDto.DataType;
                cdsMessage.sale.items.add(saleItem);
            }
            else if (transactionItemDto.DataType == TransactionLineType.Pora.getValue())
            {
                // A Pora row has a name, price and amount but no quantity.
                SaleItem saleItem = new SaleItem();
                saleItem.quantity = "";
                saleItem.name = transactionItemDto.pora.Name;
                saleItem.itemPrice = NumberUtils.ConvertAmountToString(transactionItemDto.Price);
                saleItem.itemSubtotal = NumberUtils.ConvertAmountToString(transactionItemDto.Amount);
                saleItem.itemType = transactionItemDto.DataType;
                cdsMessage.sale.items.add(saleItem);
            }
        }
        return cdsMessage;
    }

    /**
     * Every nested object is non-null and every list is empty. The strings are blank except the
     * tax subtotal, which is "0", and receiptURL is null, so isEmpty returns true.
     */
    public static CDSMessage GetEmptyMessage()
    {
        CDSMessage cdsMessage = new CDSMessage();
        cdsMessage.message = "";

        cdsMessage.sale = new Sale();
        cdsMessage.sale.totals =  new Totals();
        cdsMessage.sale.totals.total = new SaleItem();
        cdsMessage.sale.totals.total.quantity = "";
        cdsMessage.sale.totals.total.name = "";
        cdsMessage.sale.totals.total.itemPrice = "";
        cdsMessage.sale.totals.total.itemSubtotal = "";
        cdsMessage.sale.totals.total.itemType = 0;

        cdsMessage.sale.totals.tax = new SaleItem();
        cdsMessage.sale.totals.tax.quantity = "";
        cdsMessage.sale.totals.tax.name = "";
        cdsMessage.sale.totals.tax.itemPrice = "";
        cdsMessage.sale.totals.tax.itemSubtotal = "0";
        cdsMessage.sale.totals.tax.itemType = 0;

        cdsMessage.sale.totals.discount = new SaleItem();
        cdsMessage.sale.totals.discount.quantity = "";
        cdsMessage.sale.totals.discount.name = "";
        cdsMessage.sale.totals.discount.itemPrice = "";
        cdsMessage.sale.totals.discount.itemSubtotal = "";
        cdsMessage.sale.totals.discount.itemType = 0;

        cdsMessage.sale.payments = new ArrayList<>();

        cdsMessage.sale.items = new ArrayList<>();
        return cdsMessage;
    }
}
