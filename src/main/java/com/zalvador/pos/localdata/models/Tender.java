/*
 * Stores one payment method: its name, drawer numbers, an amount entry limit, the kind flags and a
 * default payment code. DIFF_CALLBACK matches rows by Random and redraws them when equals sees a
 * change. equals compares only Random, Name and the IsEft, IsDebitCard, IsVoucher, IsInvoice and
 * IsDeleted flags.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * Room entity for a tender (payment method), keyed by Random.
 */
@Entity
public class Tender {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;
    public String Name;
    public String DrawerNumber;
    public String OverDrawerNumber;
    /**
     * A short, so the limit lies between -32768 and 32767.
     */
    public short AmountEntryLimit;
    public boolean IsEft;
    public boolean IsDebitCard;
    public boolean IsCashGuard;
    public boolean IsEntryCompulsory;
    public int DefaultPaymentCode;
    public boolean IsNotOpenDrawer;
    public boolean IsVoucher;
    public boolean IsInvoice;
    public boolean IsDeleted;

    @Override
    public String toString() {
        return Name;
    }

    public static DiffUtil.ItemCallback<Tender> DIFF_CALLBACK = new DiffUtil.ItemCallback<Tender>() {
        @Override
        public boolean areItemsTheSame(Tender oldItem, Tender newItem) {
            return oldItem.Random.equals(newItem.Random);
        }

        @Override
        public boolean areContentsTheSame(Tender oldItem, Tender newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tender tender = (Tender) o;
        // A change that touches only DrawerNumber, OverDrawerNumber, AmountEntryLimit,
        // IsCashGuard, IsEntryCompulsory, DefaultPaymentCode or IsNotOpenDrawer leaves two rows
        // equal, so DiffUtil does not rebind that row.
        return !(!Random.equals(tender.Random) ||
                !Objects.equals(Name, tender.Name) ||
                IsEft != tender.IsEft ||
                IsDebitCard != tender.IsDebitCard ||
                IsVoucher != tender.IsVoucher ||
                IsInvoice != tender.IsInvoice ||
                IsDeleted != tender.IsDeleted);
    }
}
