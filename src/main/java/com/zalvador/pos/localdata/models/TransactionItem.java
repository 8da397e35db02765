/*
 * Stores one line of a transaction: what it refers to, its price, quantity, amount and discount,
 * and its Date and Time.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Entity;
import androidx.room.ForeignKey;

import java.sql.Date;
import java.sql.Time;

/**
 * Room entity for one line of a transaction, keyed by TransactionNumber, Register and LineNumber.
 * DataType holds a TransactionLineType value and DataRandom the Random of the PLU, modifier,
 * discount, tender, pora, tax or correction the line is about; LineLink is the LineNumber of the
 * line this one belongs to.
 */
@Entity(primaryKeys = {"TransactionNumber", "Register", "LineNumber"},
        foreignKeys = @ForeignKey(entity = TransactionDetail.class,
                parentColumns = {"TransactionNumber", "Register"},
                childColumns = {"TransactionNumber", "Register"},
                onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE))
public class TransactionItem {
    // TransactionNumber and Register are also the foreign key to TransactionDetail. A header row
    // must exist before a line is inserted, and deleting or renumbering the header deletes or
    // renumbers its lines.
    public int TransactionNumber;
    public int Register;
    public int LineNumber;
    public Date Date;
    public Time Time;
    public int DataType;
    public String DataRandom;
    public String Link1;
    public String Link2;
    public float TaxRate;
    public int PriceLevel;
    public float Price;
    public float Quantity;
    public float QuantityPerItem;
    public float Amount;
    public float Discount;
    public int LineLink;
}
