/*
 * Gson-mapped item record whose public fields carry their JSON keys verbatim: names, four prices,
 * image URLs, many boolean flags and condiment groups. Condiment groups arrive as a list and are
 * copied into eight int slots by fillCondimentGroupProps, so the slots only match the list after
 * that call has run. The eight tax flags and a position in a List of Tax convert both ways through
 * loadTax and setTax. Equality depends on Random alone.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Plu {

    /**
     * CondimentGroup1 to CondimentGroup8 are the list in CondimentGroups spread over fixed slots,
     * with 0 marking an unused slot.
     */
    @SerializedName("CondimentGroup1")
    public int CondimentGroup1;
    @SerializedName("CondimentGroup2")
    public int CondimentGroup2;
    @SerializedName("CondimentGroup3")
    public int CondimentGroup3;
    @SerializedName("CondimentGroup4")
    public int CondimentGroup4;
    @SerializedName("CondimentGroup5")
    public int CondimentGroup5;
    @SerializedName("CondimentGroup6")
    public int CondimentGroup6;
    @SerializedName("CondimentGroup7")
    public int CondimentGroup7;
    @SerializedName("CondimentGroup8")
    public int CondimentGroup8;
    /**
     * Source read by fillCondimentGroupProps; Gson leaves it null when the JSON has no such key.
     */
    @SerializedName("CondimentGroups")
    public List<Integer> CondimentGroups;
    @SerializedName("Department")
    public String Department;
    @SerializedName("Departments")
    public List<Integer> Departments;
    @SerializedName("PluEanNumbers")
    public List<EanNumber> PluEanNumbers;
    @SerializedName("Description")
    public String Description;
    @SerializedName("EanNumbers")
    public String[] EanNumbers;
    @SerializedName("ImageUrl")
    public String ImageUrl;
    @SerializedName("ImageUrlDetail")
    public String ImageUrlDetail;
    @SerializedName("Inventory")
    public float Inventory;
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("IsDisabled")
    public boolean IsDisabled;
    @SerializedName("IsDiscountAllowed")
    public boolean IsDiscountAllowed;
    @SerializedName("IsSeldatecDeliver")
    public boolean IsSeldatecDeliver;
    @SerializedName("IsSeldatecEatin")
    public boolean IsSeldatecEatin;
    @SerializedName("IsSeldatecPickup")
    public boolean IsSeldatecPickup;
    @SerializedName("IsSeldatecTable")
    public boolean IsSeldatecTable;
    @SerializedName("IsSeldatecTakeaway")
    public boolean IsSeldatecTakeaway;
    @SerializedName("IsKiosk")
    public boolean IsKiosk;
    @SerializedName("IsKp1")
    public boolean IsKp1;
    @SerializedName("IsKp2")
    public boolean IsKp2;
    @SerializedName("IsKp3")
    public boolean IsKp3;
    @SerializedName("IsKp4")
    public boolean IsKp4;
    @SerializedName("IsKp5")
    public boolean IsKp5;
    @SerializedName("IsKp6")
    public boolean IsKp6;
    @SerializedName("IsKp7")
    public boolean IsKp7;
    @SerializedName("IsKp8")
    public boolean IsKp8;
    @SerializedName("IsModifier")
    public boolean IsModifier;
    @SerializedName("IsNote")
    public boolean IsNote;
    @SerializedName("IsOpenPlu")
    public boolean IsOpenPlu;
    @SerializedName("IsRunner")
    public boolean IsRunner;
    @SerializedName("IsScale")
    public boolean IsScale;
    @SerializedName("IsShowBarcodePlu")
    public boolean IsShowBarcodePlu;
    /**
     * IsTax1 to IsTax8 are read by loadTax, which takes the lowest-numbered true flag, and written
     * by setTax, which leaves exactly one true.
     */
    @SerializedName("IsTax1")
    public boolean IsTax1;
    @SerializedName("IsTax2")
    public boolean IsTax2;
    @SerializedName("IsTax3")
    public boolean IsTax3;
    @SerializedName("IsTax4")
    public boolean IsTax4;
    @SerializedName("IsTax5")
    public boolean IsTax5;
    @SerializedName("IsTax6")
    public boolean IsTax6;
    @SerializedName("IsTax7")
    public boolean IsTax7;
    @SerializedName("IsTax8")
    public boolean IsTax8;
    @SerializedName("IsWebItem")
    public boolean IsWebItem;
    @SerializedName("Name1")
    public String Name1;
    @SerializedName("Note")
    public String Note;
    @SerializedName("Price1")
    public float Price1;
    @SerializedName("Price2")
    public float Price2;
    @SerializedName("Price3")
    public float Price3;
    @SerializedName("Price4")
    public float Price4;
    /**
     * The only field equals compares, so two items with different prices but the same Random are
     * equal.
     */
    @SerializedName("Random")
    public String Random;

    @Override
    public String toString() {
        // Returns Name1 as is, so a null Name1 makes the text form null.
        return this.Name1;
    };

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // A null or non-Plu argument is never equal.
        if (!(obj instanceof Plu)) {
            return false;
        }
        Plu p = (Plu) obj;

        // A Plu with a null Random is equal only to itself.
        return p.Random != null && p.Random.equals(this.Random);
    }

    /**
     * Copies CondimentGroups into CondimentGroup1..8 in order. With a null or empty list, all
     * eight become 0. A shorter list sets the remaining slots to 0; e.g. [5, 9] sets slots 1 and
     * 2 and clears slots 3 to 8.
     */
    public void fillCondimentGroupProps() {
        if (this.CondimentGroups == null || this.CondimentGroups.size() == 0) {
            this.CondimentGroup1 = 0;
            this.CondimentGroup2 = 0;
            this.CondimentGroup3 = 0;
            this.CondimentGroup4 = 0;
            this.CondimentGroup5 = 0;
            this.CondimentGroup6 = 0;
            this.CondimentGroup7 = 0;
            this.CondimentGroup8 = 0;
        } else {
            // Missing positions become 0, so slots left over from an earlier, longer list are
            // cleared.
            for (int i = 0; i < 8; i++) {
                // A null list element throws NullPointerException when unboxed into the int.
                int group = i < this.CondimentGroups.size() ? this.CondimentGroups.get(i) : 0;
                switch (i) {
                    case 0:
                        this.CondimentGroup1 = group;
                        break;
                    case 1:
                        this.CondimentGroup2 = group;
                        break;
                    case 2:
                        this.CondimentGroup3 = group;
                        break;
                    case 3:
                        this.CondimentGroup4 = group;
                        break;
                    case 4:
                        this.CondimentGroup5 = group;
                        break;
                    case 5:
                        this.CondimentGroup6 = group;
                        break;
                    case 6:
                        this.CondimentGroup7 = group;
                        break;
                    case 7:
                        this.CondimentGroup8 = group;
                        break;
                    // Entries beyond the eighth are ignored; the loop stops at the eighth slot.
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Turns the first true flag into its tax index, using the priority IsTax1 first; e.g. only
     * IsTax3 true gives 4, two halvings, index 2. With no flag true the value starts at 1 and the
     * result is 0. Both arguments must be non-null.
     */
    public static int loadTax(Plu plu, List<Tax> taxes) {
        int taxIndex = 0;
        int taxNr = plu.IsTax1 ? 0x00000001 : plu.IsTax2 ? 0x00000002 : plu.IsTax3 ? 0x00000004
                : plu.IsTax4 ? 0x00000008 : plu.IsTax5 ? 0x00000010 : plu.IsTax6 ? 0x00000020 : plu.IsTax7 ? 0x00000040
                : plu.IsTax8 ? 0x00000080 : 0x00000001;

        // Counts halvings to reach 1, which is the bit position: 0x80 takes seven steps, giving
        // index 7.
        while(taxNr != 1){
            taxIndex++;
            taxNr /= 2;
        }

        // An index past the end of taxes falls back to 0; e.g. IsTax6 with three taxes gives 5,
        // which becomes 0.
        return (taxIndex < taxes.size() ? taxIndex : 0);
    }

    /**
     * Sets the single flag for taxIndex; any value outside 0 to 7, including negatives, selects
     * IsTax1. For indexes 0 to 7 that are also below taxes.size(), loadTax then returns the same
     * index.
     */
    public static void setTax(Plu plu, int taxIndex){
        // Clearing first matters because loadTax reads the lowest true flag, so a flag left over
        // from an earlier call could win.
        plu.IsTax1 = false;
        plu.IsTax2 = false;
        plu.IsTax3 = false;
        plu.IsTax4 = false;
        plu.IsTax5 = false;
        plu.IsTax6 = false;
        plu.IsTax7 = false;
        plu.IsTax8 = false;

        if(taxIndex == 0){
            plu.IsTax1 = true;
        }else if(taxIndex == 1){
            plu.IsTax2 = true;
        }else if(taxIndex == 2){
            plu.IsTax3 = true;
        }else if(taxIndex == 3){
            plu.IsTax4 = true;
        }else if(taxIndex == 4){
            plu.IsTax5 = true;
        }else if(taxIndex == 5){
            plu.IsTax6 = true;
        }else if(taxIndex == 6){
            plu.IsTax7 = true;
        }else if(taxIndex == 7){
            plu.IsTax8 = true;
        }else{
            plu.IsTax1 = true;
        }
    }
}
