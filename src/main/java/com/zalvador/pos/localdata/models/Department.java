/*
 * Stores one department row in Room, with its key colours, eight default-tax flags, a list limit
 * and display and hidden/deleted settings. loadTax turns the tax flags into an index into a tax
 * list, and setTax turns such an index back into flags, so the two round-trip for indexes 0 to 7.
 * DIFF_CALLBACK treats two rows with the same Random as the same item and uses equals to decide
 * whether the item's contents changed.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.List;
import java.util.Objects;

/**
 * Random is already the primary key and Name also carries a unique index, so two departments with
 * the same Name cannot both be stored in this table.
 */
@Entity(indices = {@Index(value="Random", unique = true), @Index(value="DefaultKeyBackColor"), @Index(value="DefaultKeyForeColor"),
        @Index(value="Display"),@Index(value="Group"),@Index(value="Limit"),@Index(value="Name", unique = true)})
public class Department {
    // The key is not generated by Room, so every department must get a non-null Random before
    // insert.
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;

    public String Group;
    public String Name;
    public int DefaultKeyForeColor;
    public int DefaultKeyBackColor;

    public String ShiftTax;
    // setTax leaves exactly one of DefaultTax1 to DefaultTax8 true; loadTax takes the first true
    // flag in order 1 to 8 and ignores any later ones.
    public boolean DefaultTax1;
    public boolean DefaultTax2;
    public boolean DefaultTax3;
    public boolean DefaultTax4;
    public boolean DefaultTax5;
    public boolean DefaultTax6;
    public boolean DefaultTax7;
    public boolean DefaultTax8;

    public int Limit;
    public boolean IsShowAsList;
    public int Display;
    public boolean IsHidden;
    public boolean IsDeleted;

    public String ImageUrl;

    @Override
    public String toString() {
        return Name;
    }

    // Maps the first set flag n to the power of two 2^(n-1), then halves it until it reaches 1 and
    // counts the steps, giving n-1. For example, with DefaultTax1 false and DefaultTax3 true, the
    // value is 4, which becomes 2 and then 1, so the index is 2. With no flag set the value stays
    // 1 and the index is 0. taxes must be non-null because its size is read.
    public static int loadTax(Department item, List<Tax> taxes){
        int buttonTaxValue=1;
        // A true DefaultTax1 skips the chain and keeps the value at 1, so index 0 wins even if
        // other flags are also true.
        if(!item.DefaultTax1){
            if(item.DefaultTax2){
                buttonTaxValue=2;
            }
            else if(item.DefaultTax3){
                buttonTaxValue=4;
            }
            else if (item.DefaultTax4){
                buttonTaxValue=8;
            }
            else if (item.DefaultTax5){
                buttonTaxValue=16;
            }
            else if (item.DefaultTax6){
                buttonTaxValue=32;
            }
            else if (item.DefaultTax7){
                buttonTaxValue=64;
            }
            else if (item.DefaultTax8){
                buttonTaxValue=128;
            }
        }
        int index =0;

        // The value is always a power of two from 1 to 128, so this loop ends after at most seven
        // halvings.
        while (buttonTaxValue != 1)
        {
            buttonTaxValue = buttonTaxValue / 2;
            index++;
        }
        //Double protect against not exist
        return index<taxes.size()?index:0;
    }

    // Clears all eight flags first so that only one stays set. Selections 0 to 7 set DefaultTax1
    // to DefaultTax8; any other value, including a negative one, falls back to DefaultTax1. For
    // example, setTax(item, 2) followed by loadTax gives 2 when the tax list has at least three
    // entries.
    public static void setTax(Department item, int selection) {
        item.DefaultTax1=false;
        item.DefaultTax2=false;
        item.DefaultTax3=false;
        item.DefaultTax4=false;
        item.DefaultTax5=false;
        item.DefaultTax6=false;
        item.DefaultTax7=false;
        item.DefaultTax8=false;

        if(selection ==0){
            item.DefaultTax1=true;
        }
        else if(selection == 1){
            item.DefaultTax2=true;
        }
        else if(selection == 2){
            item.DefaultTax3=true;
        }
        else if(selection == 3){
            item.DefaultTax4=true;
        }
        else if(selection == 4){
            item.DefaultTax5=true;
        }
        else if(selection == 5){
            item.DefaultTax6=true;
        }
        else if(selection == 6){
            item.DefaultTax7=true;
        }
        else if(selection == 7){
            item.DefaultTax8=true;
        }
        else{
            item.DefaultTax1=true;
        }
    }

    // Identity comes from Random alone, so a rename shows as a change to the same item and not as
    // a new one.
    public static DiffUtil.ItemCallback<Department> DIFF_CALLBACK = new DiffUtil.ItemCallback<Department>() {
        @Override
        public boolean areItemsTheSame(Department oldItem, Department newItem) {
            return oldItem.Random.equals(newItem.Random);
        }

        @Override
        public boolean areContentsTheSame(Department oldItem, @NonNull Department newItem) {
            return oldItem.equals(newItem);
        }
    };

    // ShiftTax and ImageUrl are not compared, so two rows that differ only there count as equal,
    // and DIFF_CALLBACK reports no content change.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Department that = (Department) o;
        // Random and Name are compared with equals on this object's value, so a null in either
        // of them throws; Group may be null on both sides.
        return !(!Random.equals(that.Random) ||
                !Name.equals(that.Name) ||
                !Objects.equals(Group, that.Group) ||
                DefaultKeyForeColor != that.DefaultKeyForeColor ||
                DefaultKeyBackColor != that.DefaultKeyBackColor ||
                DefaultTax1 != that.DefaultTax1 ||
                DefaultTax2 != that.DefaultTax2 ||
                DefaultTax3 != that.DefaultTax3 ||
                DefaultTax4 != that.DefaultTax4 ||
                DefaultTax5 != that.DefaultTax5 ||
                DefaultTax6 != that.DefaultTax6 ||
                DefaultTax7 != that.DefaultTax7 ||
                DefaultTax8 != that.DefaultTax8 ||
                Limit != that.Limit ||
                IsShowAsList != that.IsShowAsList ||
                Display != that.Display ||
                IsHidden != that.IsHidden ||
                IsDeleted != that.IsDeleted);
    }
}
