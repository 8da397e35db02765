/*
 * Converts a transaction held as TransactionDetailDto and its TransactionItemDto lines into the
 * TransactionDetail and TransactionItem rows kept locally. The detail is copied field by field
 * through Mapper.copy, then its item list is replaced by a flat list. In that list each line is
 * followed, depth first, by its linked lines and theirs, so a parent row always comes before the
 * rows that point at it.
 */
package com.zalvador.pos.business.transaction.heplers;

import com.zalvador.pos.business.transaction.models.TransactionDetailDto;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.localdata.models.TransactionDetail;
import com.zalvador.pos.localdata.models.TransactionItem;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the transaction held in memory into the rows the local database stores.
 */
public class TransactionMapper {

    /**
     * The detail without its items; LoweredPbNumber is set from PbNumber, as the local lookups by
     * table use it.
     */
    public static TransactionDetail MapTransactionDetailFromDto(TransactionDetailDto dto) {
        TransactionDetail transactionDetail = new TransactionDetail();
        Mapper.copy(dto, transactionDetail);
        transactionDetail.LoweredPbNumber = dto.PbNumber != null ? dto.PbNumber.toLowerCase() : null;
        // Mapper.copy took the list of lines as it stands; the detail holds rows.
        transactionDetail.TransactionItems = MapTransactionItemsFromDto(dto.TransactionItems);
        return transactionDetail;
    }

    /**
     * One row per line, linked lines included (they point at their parent through LineLink).
     */
    public static List<TransactionItem> MapTransactionItemsFromDto(List<TransactionItemDto> dtos) {
        List<TransactionItem> transactionItems = new ArrayList<>();
        // A null list gives an empty list, never null; this also ends the recursion for lines that
        // have no linked lines.
        if (dtos == null) return transactionItems;
        for (TransactionItemDto dto : dtos) {
            transactionItems.add(MapTransactionItemFromDto(dto));
            // Example: lines A (linked A1, which itself links A1a) and B give rows in the order A,
            // A1, A1a, B.
            transactionItems.addAll(MapTransactionItemsFromDto(dto.LinkedLines));
        }
        return transactionItems;
    }

    public static TransactionItem MapTransactionItemFromDto(TransactionItemDto dto) {
        TransactionItem transactionItem = new TransactionItem();
        Mapper.copy(dto, transactionItem);
        return transactionItem;
    }
}
