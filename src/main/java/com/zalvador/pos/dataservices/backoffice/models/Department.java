/*
 * Maps department data through Gson and converts between its eight DefaultTax flags and a
 * zero-based tax index. loadTax reads the first flag that is set and returns its position in a tax
 * list. setTax goes the other way, leaving exactly one flag set, so a position read with loadTax
 * and written with setTax lands on the same flag.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Department {
    @SerializedName("DefaultKeyBackColor")
    public int DefaultKeyBackColor;
    @SerializedName("DefaultKeyForeColor")
    public int DefaultKeyForeColor;
    @SerializedName("DefaultTax1")
    public boolean DefaultTax1;
    @SerializedName("DefaultTax2")
    public boolean DefaultTax2;
    @SerializedName("DefaultTax3")
    public boolean DefaultTax3;
    @SerializedName("DefaultTax4")
    public boolean DefaultTax4;
    @SerializedName("DefaultTax5")
    public boolean DefaultTax5;
    @SerializedName("DefaultTax6")
    public boolean DefaultTax6;
    @SerializedName("DefaultTax7")
    public boolean DefaultTax7;
    @SerializedName("DefaultTax8")
    public boolean DefaultTax8;
    @SerializedName("Display")
    public int Display;
    @SerializedName("Group")
    public String Group;
    @SerializedName("ImageUrl")
    public String ImageUrl;
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("IsHidden")
    public boolean IsHidden;
    @SerializedName("IsShowAsList")
    public boolean IsShowAsList;
    @SerializedName("Limit")
    public int Limit;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Random")
    public String Random;
    @SerializedName("ShiftTax")
    public String ShiftTax;

    @Override
    public String toString() {
        return Name;
    }

    /**
     * Checks the flags in order from DefaultTax1 to DefaultTax8, so if several are true the lowest
     * one decides.
     */
    public static int loadTax(Department item, List<Tax> taxes)
    {
        var tax = 1; // one bit per tax flag; defaults to the first tax
        if (item.DefaultTax1 == true)
            tax = 1;
        else if (item.DefaultTax2 == true)
            tax = 2;
        else if (item.DefaultTax3 == true)
            tax = 4;
        else if (item.DefaultTax4 == true)
            tax = 8;
        else if (item.DefaultTax5 == true)
            tax = 16;
        else if (item.DefaultTax6 == true)
            tax = 32;
        else if (item.DefaultTax7 == true)
            tax = 64;
        else if (item.DefaultTax8 == true)
            tax = 128;

        // Counts the halvings down to 1 to turn the bit into an index: DefaultTax4 gives tax 8,
        // which goes 8 to 4 to 2 to 1 in three steps, so output is 3.
        var output = 0;
        var shift = tax;

        // index of the set bit
        while (shift != 1) {
            shift = shift / 2;
            output += 1;
        }


        // Falls back to index 0 when the found index is past the end of the list. With three
        // taxes, index 3 returns 0, and an empty list always returns 0. The taxes list must not be
        // null because size() is called on it.
        return output < taxes.size() ? output : 0;

    }

    /**
     * Clearing all eight flags first ensures that only the chosen one is left true. A
     * selectedPosition outside 0 to 7, negatives included, selects DefaultTax1, which matches
     * loadTax's fallback to 0.
     */
    public static void setTax(Department item, int selectedPosition)
    {
        item.DefaultTax1 = false;
        item.DefaultTax2 = false;
        item.DefaultTax3 = false;
        item.DefaultTax4 = false;
        item.DefaultTax5 = false;
        item.DefaultTax6 = false;
        item.DefaultTax7 = false;
        item.DefaultTax8 = false;

        if (selectedPosition == 0)
            item.DefaultTax1 = true;
        else if (selectedPosition == 1)
            item.DefaultTax2 = true;
        else if (selectedPosition == 2)
            item.DefaultTax3 = true;
        else if (selectedPosition == 3)
            item.DefaultTax4 = true;
        else if (selectedPosition == 4)
            item.DefaultTax5 = true;
        else if (selectedPosition == 5)
            item.DefaultTax6 = true;
        else if (selectedPosition == 6)
            item.DefaultTax7 = true;
        else if (selectedPosition == 7)
            item.DefaultTax8 = true;
        else
            item.DefaultTax1 = true;
    }

}
