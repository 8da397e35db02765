/*
 * Records one journal line in Room: register, transaction, time, clerk, amount, quantity and the
 * operation's type and action, plus a Sent flag.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.sql.Date;

@Entity
public class EJLog {
    /**
     * Room assigns id on insert because the field starts at 0 and autoGenerate is on.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int Register;
    /**
     * Boxed columns such as TransactionNumber, Amount and Quantity may be null, while Register and
     * Sent always hold a value.
     */
    public Integer TransactionNumber;
    public Date DateTime;
    public Integer LineNumber;
    public Integer LineLink;
    public String Clerk;
    public String Description;
    public Float Amount;
    public Float Quantity;
    public EJOperationType OperationType;
    public EJOperationAction OperationAction;
    public String OperationInfo;
    public String Random;
    public boolean Sent;
}
