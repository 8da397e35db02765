/*
 * Stores one tax rate with its print flags and a deleted flag. DIFF_CALLBACK treats two rows with
 * the same Random as one item and redraws it when equals finds a difference in any stored field.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

/**
 * Room entity for a tax rate, keyed by Random. Its position in the tax list ordered by Id is the
 * index that Plu.loadTax and Plu.setTax use.
 */
@Entity
public class Tax {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;
    public String Name;
    public float Rate;
    public boolean PrintReceipt;
    public boolean PrintJournal;
    public boolean PrintSlip;
    public boolean IsDeleted;

    @Override
    public String toString() {
        return Name;
    }

    public static DiffUtil.ItemCallback<Tax> DIFF_CALLBACK = new DiffUtil.ItemCallback<Tax>() {
        @Override
        public boolean areItemsTheSame(Tax oldItem, Tax newItem) {
            // Random identifies the row, so a renamed tax is the same item with changed contents.
            return oldItem.Random.equals(newItem.Random);
        }

        @Override
        public boolean areContentsTheSame(Tax oldItem, Tax newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Tax tax = (Tax) o;
        // Reads as "no field differs": the negated OR becomes false as soon as one comparison
        // differs; for example, equal names but rates of 7 and 19 give false.
        return !(!Random.equals(tax.Random) ||
                !Objects.equals(Name, tax.Name) ||
                Rate != tax.Rate ||
                PrintReceipt != tax.PrintReceipt ||
                PrintJournal != tax.PrintJournal ||
                PrintSlip != tax.PrintSlip ||
                IsDeleted != tax.IsDeleted);
    }
}
