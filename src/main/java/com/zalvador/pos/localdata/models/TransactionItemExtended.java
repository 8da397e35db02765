/*
 * Room runs one query per relation for every line it loads, matching DataRandom to Random in the
 * Plu, Modifier, Discount, Tender, Pora, Tax and Correction tables. A reader picks the field to
 * use by the line's DataType; the others stay null.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Embedded;
import androidx.room.Relation;

/**
 * A transaction line together with the row its DataRandom points to. Every relation joins the same
 * DataRandom against Random, so only the one whose table holds that id is filled.
 */
public class TransactionItemExtended {
    @Embedded
    public TransactionItem transactionItem;

    /**
     * Each relation is a single object, not a list, so Room puts one matching row here.
     */
    @Relation(parentColumn = "DataRandom", entityColumn = "Random")
    public Plu plu;

    @Relation(parentColumn = "DataRandom", entityColumn = "Random")
    public Modifier modifier;

    @Relation(parentColumn = "DataRandom", entityColumn = "Random")
    public Discount discount;

    @Relation(parentColumn = "DataRandom", entityColumn = "Random")
    public Tender tender;

    @Relation(parentColumn = "DataRandom", entityColumn = "Random")
    public Pora pora;

    @Relation(parentColumn = "DataRandom", entityColumn = "Random")
    public Tax tax;

    @Relation(parentColumn = "DataRandom", entityColumn = "Random")
    public Correction correction;
}
