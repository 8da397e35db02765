/*
 * Groups a table's Pb header, earlier transactions, the transaction in progress and EFT records
 * into one object. Its clone copies each part by calling that part's own clone, without using
 * Mapper.
 */
package com.zalvador.pos.business.transaction.models;

import com.zalvador.pos.dataservices.onlinepos.models.EFTDetail;

import java.util.ArrayList;
import java.util.List;

public class TransactionDto {
    public PbDetailDto Table=null;
    public List<TransactionDetailDto> OldTransactionDetails=null;
    public TransactionDetailDto CurrentTransactionDetail;
    public List<EFTDetail> EFTDetails=new ArrayList<EFTDetail>();


    /**
     * Table, OldTransactionDetails and CurrentTransactionDetail stay null in the copy when they
     * are null here. EFTDetails always comes back as a new list, which is empty when the source
     * list is null.
     */
    public TransactionDto clone(){
        TransactionDto clone=new TransactionDto();

        if (Table!=null)
            clone.Table=this.Table.clone();
        if (OldTransactionDetails!=null){
            clone.OldTransactionDetails=new ArrayList<TransactionDetailDto>();
            for (TransactionDetailDto oldTransactionDetail:OldTransactionDetails)
                clone.OldTransactionDetails.add(oldTransactionDetail.clone());
        }

        if (CurrentTransactionDetail!=null)
            clone.CurrentTransactionDetail=this.CurrentTransactionDetail.clone();

        clone.EFTDetails=new ArrayList<EFTDetail>();
        if (EFTDetails!=null)
            for (EFTDetail eftDetail:EFTDetails)
                clone.EFTDetails.add(eftDetail.clone());
        return clone;
    }
}
