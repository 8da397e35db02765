/*
 * Holds one article's stored fields and the helpers that read them. The tax flags map to and from
 * an index into the tax list, the eight condiment group slots order a list of groups, and the
 * department list round-trips through JSON in DepartmentsJson. DIFF_CALLBACK tells list rows apart
 * by Random and decides redraws through equals. equals compares only Random, the name, the
 * department, the four prices, the modifier, open, disabled and deleted flags and the image URL,
 * so a change to any other field does not count as a content change.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvador.pos.dataservices.inzziionline.models.schedule.Schedule;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Room entity for a PLU (an article), keyed by Random. Only DepartmentsJson holds the department
 * list; getDepartments and setDepartments convert it to and from JSON.
 */
@Entity
public class Plu {
    /**
     * autoGenerate is off, so every row must be given its Random before it is inserted; equals and
     * DIFF_CALLBACK call Random.equals, so it must not be null.
     */
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;
    public String Department;
    public String Name1;
    public float Price1;
    public float Price2;
    public float Price3;
    public float Price4;
    public boolean IsModifier;
    public boolean IsRunner;
    public boolean IsOpenPlu;
    public boolean IsDiscountAllowed;
    public boolean IsWebItem;
    /**
     * Room declares this column with a SQL default of false, which applies to rows stored without
     * a value for it; the same holds for the other columns marked this way.
     */
    @ColumnInfo(defaultValue = "false")
    public boolean IsScale;
    @ColumnInfo(defaultValue = "false")
    public boolean IsSeldatecDeliver;
    @ColumnInfo(defaultValue = "false")
    public boolean IsSeldatecPickup;
    @ColumnInfo(defaultValue = "false")
    public boolean IsSeldatecEatin;
    @ColumnInfo(defaultValue = "false")
    public boolean IsSeldatecTakeaway;
    @ColumnInfo(defaultValue = "false")
    public boolean IsSeldatecTable;
    @ColumnInfo(defaultValue = "false")
    public boolean IsNote;
    public String Description;
    public String Note;
    public String ImageUrl;
    public String ImageUrlDetail;
    public boolean IsKiosk;
    public boolean IsShowBarcodePlu;
    public boolean IsTax1;
    public boolean IsTax2;
    public boolean IsTax3;
    public boolean IsTax4;
    public boolean IsTax5;
    public boolean IsTax6;
    public boolean IsTax7;
    public boolean IsTax8;
    public boolean IsKp1;
    public boolean IsKp2;
    public boolean IsKp3;
    public boolean IsKp4;
    public boolean IsKp5;
    public boolean IsKp6;
    public boolean IsKp7;
    public boolean IsKp8;
    public float Inventory;
    /**
     * Each slot holds a condiment group Number, which SortGroup matches against
     * CondimentGroup.Number; 0 leaves the slot empty.
     */
    public int CondimentGroup1;
    public int CondimentGroup2;
    public int CondimentGroup3;
    public int CondimentGroup4;
    public int CondimentGroup5;
    public int CondimentGroup6;
    public int CondimentGroup7;
    public int CondimentGroup8;
    public boolean IsDeleted;
    @ColumnInfo(defaultValue = "false")
    public boolean IsDisabled;
    public String ShiftTax;
    public Schedule Schedule;
    public String DepartmentsJson;
    /**
     * True once the full back-office record (with its condiment groups) has been copied in.
     */
    public boolean IsFullSynced;

    /**
     * Fields that copying the back office's full record over a local PLU leaves alone: the tax
     * flags, which the local sync takes from the PLU's department.
     */
    public static final List<String> ignoreFieldsWhenMapFromFullItem = Arrays.asList(
            "IsTax1", "IsTax2", "IsTax3", "IsTax4", "IsTax5", "IsTax6", "IsTax7", "IsTax8");

    public static DiffUtil.ItemCallback<Plu> DIFF_CALLBACK = new DiffUtil.ItemCallback<Plu>() {
        @Override
        public boolean areItemsTheSame(Plu oldItem, Plu newItem) {
            return oldItem.Random.equals(newItem.Random);
        }

        @Override
        public boolean areContentsTheSame(Plu oldItem, Plu newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * True when any of the eight condiment group slots is set (0 means no group).
     */
    public boolean hasCondiments() {
        return CondimentGroup1 != 0 || CondimentGroup2 != 0 || CondimentGroup3 != 0 || CondimentGroup4 != 0
                || CondimentGroup5 != 0 || CondimentGroup6 != 0 || CondimentGroup7 != 0 || CondimentGroup8 != 0;
    }

    /**
     * Returns the groups in the order of the PLU's slots CondimentGroup1..8; groups in no slot
     * come last, in the order given.
     */
    public static List<CondimentGroup> SortGroup(Plu plu, List<CondimentGroup> groups) {
        // Example: slots 7, 3, 0, ... and groups numbered 3, 9 and 7 give the keys 1, 8 and 0, so
        // the result is 7, 3, 9. indexOf takes the first match, so a number in two slots sorts by
        // the earlier one.
        List<Integer> slots = Arrays.asList(plu.CondimentGroup1, plu.CondimentGroup2, plu.CondimentGroup3,
                plu.CondimentGroup4, plu.CondimentGroup5, plu.CondimentGroup6, plu.CondimentGroup7, plu.CondimentGroup8);
        // Sorts a copy, so the caller's list keeps its order; List.sort is stable, so groups with
        // equal keys stay in the order given.
        List<CondimentGroup> sorted = new ArrayList<>(groups);
        sorted.sort(Comparator.comparingInt(group -> {
            int slot = slots.indexOf(group.Number);
            return slot == -1 ? slots.size() : slot;
        }));
        return sorted;
    }

    // Gives an empty list when no JSON is stored.
    public List<Integer> getDepartments() {
        if (DepartmentsJson == null) {
            return Collections.emptyList();
        }
        // The TypeToken keeps the element type, so Gson yields Integer elements rather than
        // Doubles; stored JSON null gives null rather than an empty list.
        Type type = new TypeToken<List<Integer>>() {}.getType();
        return new Gson().fromJson(DepartmentsJson, type);
    }

    // A null list is stored as null.
    public void setDepartments(List<Integer> Departments) {
        if (Departments != null) {
            this.DepartmentsJson = new Gson().toJson(Departments);
        } else {
            this.DepartmentsJson = null;
        }
    }

    /**
     * Maps the first set tax flag to a zero-based index into taxes (IsTax3 gives 2), or -1 when no
     * flag is set. An index beyond the list's bounds falls back to 0.
     */
    public static int loadTax(Plu plu, List<Tax> taxes) {
        // Takes the first set flag from IsTax1 to IsTax8, so with IsTax2 and IsTax5 both set the
        // index is 1.
        int taxIndex = plu.IsTax1 ? 0 : plu.IsTax2 ? 1 : plu.IsTax3 ? 2 : plu.IsTax4 ? 3
                : plu.IsTax5 ? 4 : plu.IsTax6 ? 5 : plu.IsTax7 ? 6 : plu.IsTax8 ? 7 : -1;
        if (taxIndex == -1) {
            return -1;
        }
        // Example: IsTax6 set with three taxes gives 5, which is not below 3, so 0 is returned.
        return taxIndex < taxes.size() ? taxIndex : 0;
    }

    /**
     * Sets exactly one tax flag; an index outside 0..7 selects IsTax1.
     */
    public static void setTax(Plu plu, int taxIndex) {
        // An index of -1, as loadTax returns when no flag is set, sets IsTax1, so after setTax
        // exactly one flag is always set.
        plu.IsTax1 = taxIndex == 0 || taxIndex < 0 || taxIndex > 7;
        plu.IsTax2 = taxIndex == 1;
        plu.IsTax3 = taxIndex == 2;
        plu.IsTax4 = taxIndex == 3;
        plu.IsTax5 = taxIndex == 4;
        plu.IsTax6 = taxIndex == 5;
        plu.IsTax7 = taxIndex == 6;
        plu.IsTax8 = taxIndex == 7;
    }

    @Override
    public String toString() {
        return Name1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a Plu.
        if (o == null || getClass() != o.getClass()) return false;
        Plu plu = (Plu) o;
        return Random.equals(plu.Random) &&
                Objects.equals(Name1, plu.Name1) &&
                Objects.equals(Department, plu.Department) &&
                Price1 == plu.Price1 &&
                Price2 == plu.Price2 &&
                Price3 == plu.Price3 &&
                Price4 == plu.Price4 &&
                IsModifier == plu.IsModifier &&
                IsOpenPlu == plu.IsOpenPlu &&
                IsDisabled == plu.IsDisabled &&
                IsDeleted == plu.IsDeleted &&
                Objects.equals(ImageUrl, plu.ImageUrl);
    }
}
