/*
 * Holds one transaction's header: its clerk, customer, table and numbering fields, date, time,
 * subtotal, and flags for its local state and upload. The key pairs TransactionNumber with
 * Register, so the same number may recur on another register. TransactionItem rows hang off this
 * key, and the database deletes or renumbers them together with it.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Entity;
import androidx.room.Ignore;

import com.zalvador.pos.dataservices.onlinepos.models.TransactionInvoiceInfo;
import com.zalvador.pos.utilities.EntityHelper;

import java.sql.Date;
import java.sql.Time;
import java.util.List;

/**
 * Room entity for the header of a transaction, keyed by TransactionNumber and Register. Status
 * holds a TransactionStatus value. TransactionItems is not stored in this table: its lines are
 * the TransactionItem rows with the same key.
 */
@Entity(primaryKeys = {"TransactionNumber", "Register"})
public class TransactionDetail {
    public int TransactionNumber;
    public int Register;
    public String Signature;
    public int DeliveryType;
    public int TransactionType;
    public int Status;
    public String ClerkNumber;
    public String CustomerNumber;
    public TransactionInvoiceInfo InvoiceInfo;
    public int ReceiptNumber;
    public int ReceiptNumberRegister;
    public int PbLevel;
    public String PbNumber;
    public String LoweredPbNumber;
    public int FastfoodNumber;
    public Date Date;
    public Time Time;
    public float SubTotal;
    public int LocalStatus;
    public boolean Synced;

    // @Ignore keeps Room from mapping this list, so it is null after a load until the caller fills
    // it from the TransactionItem rows.
    @Ignore
    public List<TransactionItem> TransactionItems;

    /**
     * Reads a transaction that a dialog passed on as JSON (written with EntityHelper.toJson);
     * empty or blank input gives null.
     */
    public static TransactionDetail toObject(String json) {
        if (json == null || json.trim().equals("")) {
            return null;
        }
        return EntityHelper.toObject(TransactionDetail.class, json);
    }
}
