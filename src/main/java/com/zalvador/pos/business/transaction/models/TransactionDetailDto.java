/*
 * Holds one transaction's header fields together with its item lines and invoice info. Its clone
 * gives the copy its own list of cloned item lines, so changing either object's lines leaves the
 * other's alone.
 */
package com.zalvador.pos.business.transaction.models;

import com.zalvador.pos.dataservices.onlinepos.models.TransactionInvoiceInfo;
import com.zalvador.pos.utilities.Mapper;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

public class TransactionDetailDto {
    public int TransactionType;
    public int TransactionNumber;
    public int ReceiptNumber;
    public int ReceiptNumberRegister;
    public float SubTotal;
    public Date Date;
    public Time Time;
    public int FastfoodNumber;
    public int Register;
    public int Status;
    public String PbNumber;
    public String LoweredPbNumber;
    public String Signature;
    public String CustomerNumber;
    public String ClerkNumber;
    public int PbLevel;
    public int DeliveryType;

    /**
     * Starts at 0 for a new transaction; clone copies it along with the other scalar fields.
     */
    public int MaxLineNumber=0;

    /**
     * Starts as an empty list, so callers can add lines without a null check; clone still handles
     * it being set to null.
     */
    public List<TransactionItemDto> TransactionItems=new ArrayList<TransactionItemDto>();
    public TransactionInvoiceInfo InvoiceInfo;

    public TransactionDetailDto clone(){
        TransactionDetailDto clone=new TransactionDetailDto();
        Mapper.copy(this,clone);

        // The list is rebuilt after Mapper.copy so the copy never shares this list; a null source
        // list gives the copy an empty list. InvoiceInfo has no separate step and keeps whatever
        // Mapper.copy leaves in it.
        clone.TransactionItems=new ArrayList<TransactionItemDto>();
        if (TransactionItems!=null)
            for (TransactionItemDto trl:TransactionItems)
                clone.TransactionItems.add(trl.clone());
        return clone;
    }
}
