/*
 * Stores one discount definition in Room: a name, two float amounts, and flags for where it
 * applies, how it is calculated and where it prints. DIFF_CALLBACK uses Random for item identity
 * and equals, which compares every field, for content changes.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique index duplicates the primary key on Random, so it adds no further rule.
 */
@Entity(indices = {@Index(value="Random", unique = true)})
public class Discount {
    // The key is supplied by the caller, not generated, and must be non-null.
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;
    public String Name;
    public float Fixed;
    public float Max;

    public boolean IsItem;
    public boolean IsTransaction;
    public boolean Is2ndTransaction;
    public boolean IsPercentage;
    public boolean IsAmount;

    public boolean IsCalculateTaxAfter;
    public boolean IsSurcharge;
    public boolean IsOpen;
    public boolean IsFixed;

    public boolean IsPrintReceipt;
    public boolean IsPrintJournal;
    public boolean IsPrintSlip;

    public boolean IsDeleted;

    @Override
    public String toString() {
        return Name;
    }

    // Two rows with the same Random are the same list item, and any field difference counts as a
    // content change.
    public static DiffUtil.ItemCallback<Discount> DIFF_CALLBACK = new DiffUtil.ItemCallback<Discount>() {
        @Override
        public boolean areItemsTheSame(Discount oldItem, Discount newItem) {
            return oldItem.Random.equals(newItem.Random);
        }

        @Override
        public boolean areContentsTheSame(Discount oldItem, Discount newItem) {
            return oldItem.equals(newItem);
        }
    };

    // Every field takes part. Random and Name are compared by calling equals on this object's
    // values, so a null in either on this side throws. Fixed and Max use !=, so a NaN in either
    // makes the objects unequal even to a copy of themselves.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Discount discount = (Discount) o;
        return !(!Random.equals(discount.Random) ||
                !Name.equals(discount.Name) ||
                Fixed != discount.Fixed ||
                Max != discount.Max ||
                IsItem != discount.IsItem ||
                IsTransaction != discount.IsTransaction ||
                Is2ndTransaction != discount.Is2ndTransaction ||
                IsPercentage != discount.IsPercentage ||
                IsAmount != discount.IsAmount ||
                IsCalculateTaxAfter != discount.IsCalculateTaxAfter ||
                IsSurcharge != discount.IsSurcharge ||
                IsOpen != discount.IsOpen ||
                IsFixed != discount.IsFixed ||
                IsPrintReceipt != discount.IsPrintReceipt ||
                IsPrintJournal != discount.IsPrintJournal ||
                IsPrintSlip != discount.IsPrintSlip ||
                IsDeleted != discount.IsDeleted);
    }
}
