/*
 * Queues one print job for a transaction, with a receipt flag and a kitchen value.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.sql.Date;

/**
 * Room entity for a pending print job, keyed by the moment it was made. Receipt and Kitchen stay
 * null when that part is not to be printed.
 */
@Entity
public class PrintTask {
    /**
     * DateTime is the key, so it must be unique among stored tasks.
     */
    @PrimaryKey
    @NonNull
    public Date DateTime;
    public Integer TransactionNumber;
    public Boolean Receipt;
    public Integer Kitchen;
}
