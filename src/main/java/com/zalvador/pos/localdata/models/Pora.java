/*
 * Holds one entry's Name, its Drawer and the flags IsRa, IsPo, IsDeposit and IsChargeDebitCard;
 * TransactionItem lines point to it by Random, and toString gives Name.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for a paid-out / received-on-account entry, keyed by Random.
 */
@Entity
public class Pora {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;
    public String Name;
    public String Drawer;
    public boolean IsRa;
    public boolean IsPo;
    public boolean IsDeposit;
    public boolean IsChargeDebitCard;

    @Override
    public String toString() {
        return Name;
    }
}
