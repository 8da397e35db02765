/*
 * Pairs a transaction line with a flag for refunding the whole line and a quantity to refund; the
 * constructor only stores the three public fields.
 */
package com.zalvador.pos.ui.transactions.refund.models;

import com.zalvador.pos.dataservices.backoffice.models.TransactionLine;

public class RefundTransactionLine {
    public RefundTransactionLine(TransactionLine transactionLine, boolean refundEntireLine, int refundQuantity) {
        this.transactionLine=transactionLine;
        this.refundEntireLine = refundEntireLine;
        this.refundQuantity = refundQuantity;
    }

    public TransactionLine transactionLine;
    public boolean refundEntireLine;
    public int refundQuantity;
}
