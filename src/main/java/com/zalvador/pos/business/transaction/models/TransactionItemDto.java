/*
 * Represents one transaction line, with its amounts, quantity, price and tax values, the local
 * record it refers to (plu, modifier, discount, tender, pora, tax, correction or kitchen message)
 * and the lines linked beneath it. Cloning walks that tree of linked lines.
 */
package com.zalvador.pos.business.transaction.models;

import com.zalvador.pos.localdata.models.Correction;
import com.zalvador.pos.localdata.models.Discount;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.localdata.models.Pora;
import com.zalvador.pos.localdata.models.Tax;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.utilities.Mapper;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

public class TransactionItemDto {
    public int LineNumber;
    public int LineLink;
    public int Register;
    public int TransactionNumber;
    public int DataType;
    public Date Date;
    public Time Time;
    public float Amount;
    public float Discount;
    public float Quantity;
    public float QuantityPerItem;
    public float TaxRate;
    public float Price;
    public int PriceLevel;
    public String Link1;
    public String Link2;
    public String DataRandom;

    public Plu plu;
    public Modifier modifier;
    public Discount discount;
    public Tender tender;
    public Pora pora;
    public Tax tax;
    public Correction correction;
    public KpMessage kpMessage;

    /**
     * Child lines attached to this one; clone copies each entry in turn, which in turn copies its
     * own children.
     */
    public List<TransactionItemDto> LinkedLines;

    /**
     * Creates an empty LinkedLines list so code can add child lines to a new item without a null
     * check.
     */
    public TransactionItemDto(){
        LinkedLines=new ArrayList<TransactionItemDto>();
    }

    /**
     * Scalar fields and references are filled through Mapper.copy, then LinkedLines is replaced by
     * a new list of recursive clones, so each level gets its own list. Linked lines have to form a
     * tree: an item that reached itself through LinkedLines would make this recursion never end.
     */
    public TransactionItemDto clone(){
        TransactionItemDto clone=new TransactionItemDto();
        Mapper.copy(this,clone);

        clone.LinkedLines=new ArrayList<>();
        if (this.LinkedLines!=null)
            for (TransactionItemDto linkedItem:this.LinkedLines)
                clone.LinkedLines.add(linkedItem.clone());
        return clone;
    }
}
