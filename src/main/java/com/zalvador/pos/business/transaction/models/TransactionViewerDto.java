/*
 * Collects what a transaction view shows: a title, clerk, register, a date string, the item lines,
 * an item count, the total and the totals per tax rate.
 */
package com.zalvador.pos.business.transaction.models;

import java.util.ArrayList;
import java.util.List;

public class TransactionViewerDto {
    public String Title;
    public String Clerk;
    public String PosRegister;
    public String Date;
    public List<TransactionItemDto> Lines;
    public int ItemCounter;
    public float Total;
    public List<TransactionViewerTaxTotal> TaxTotals;

    /**
     * Both lists start empty, so lines and tax totals can be added right away.
     */
    public TransactionViewerDto(){
        Lines=new ArrayList<TransactionItemDto>();
        TaxTotals=new ArrayList<TransactionViewerTaxTotal>();
    }

}
