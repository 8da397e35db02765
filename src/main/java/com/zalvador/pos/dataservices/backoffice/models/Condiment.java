/*
 * Holds one condiment entry that points either at a modifier through ModifierNumber or at a PLU
 * through PluNumber, selected by IsModifier and IsPlu. toString(modifiers, supplements) uses those
 * keys to look up the entry's display name in lists passed in by the caller.
 */
package com.zalvador.pos.dataservices.backoffice.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Condiment {
    @SerializedName("CondimentGroupNumber")
    public int CondimentGroupNumber;
    @SerializedName("IsDefault")
    public boolean IsDefault;
    @SerializedName("IsDeleted")
    public boolean IsDeleted;
    @SerializedName("IsModifier")
    public boolean IsModifier;
    @SerializedName("IsPlu")
    public boolean IsPlu;
    @SerializedName("ModifierNumber")
    public String ModifierNumber;
    @SerializedName("Number")
    public int Number;
    @SerializedName("PluNumber")
    public String PluNumber;
    @SerializedName("Position")
    public int Position;

    /**
     * Each lookup matches the stored key against item.Random and keeps the first match. When both
     * flags are set and both lists match, the PLU's Name1 wins because its loop runs second. A
     * null list, a cleared flag or no match leaves the result as the empty string.
     */
    public String toString(ArrayList<Modifier> modifiers, ArrayList<Plu> supplements) {
        var output = "";

        if (IsModifier && modifiers != null) {
            for (Modifier item : modifiers) {
                if(item.Random.equals(ModifierNumber)) {
                    output = item.Name;
                    // Stops at the first match, so duplicate Random values later in the list are
                    // ignored.
                    break;
                }
            }
        }

        if (IsPlu && supplements != null) {
            for (Plu item : supplements) {
                if (item.Random.equals(PluNumber)) {
                    // Supplements display Name1, whereas modifiers display Name.
                    output = item.Name1;
                    break;
                }
            }
        }

        return output;
    }
}
