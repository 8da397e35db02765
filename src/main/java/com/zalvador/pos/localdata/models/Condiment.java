/*
 * Room entity for one choice within a condiment group, keyed by int Number. A choice points to a
 * Modifier through ModifierNumber and/or to a Plu through PluNumber, and IsModifier and IsPlu say
 * which links apply. toString(modifiers, supplements) turns those links into a display name by
 * searching the lists passed in. DIFF_CALLBACK matches by Number and compares content with equals.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

@Entity
public class Condiment {
    @NonNull
    @PrimaryKey
    public int Number;
    public int CondimentGroupNumber;
    public boolean IsPlu;
    public boolean IsModifier;

    public String PluNumber;
    public String ModifierNumber;

    public int Position;
    public boolean IsDefault;
    public boolean IsDeleted;

    public static DiffUtil.ItemCallback<Condiment> DIFF_CALLBACK = new DiffUtil.ItemCallback<Condiment>() {
        @Override
        public boolean areItemsTheSame(Condiment oldItem, Condiment newItem) {
            return oldItem.Number == newItem.Number;
        }

        @Override
        public boolean areContentsTheSame(Condiment oldItem, Condiment newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Starts with an empty string, which is returned when nothing matches, when both flags are
     * false or when the relevant list is null. Matching calls equals on each list entry's Random,
     * so a null ModifierNumber or PluNumber matches nothing.
     */
    public String toString(List<Modifier> modifiers, List<Plu> supplements) {
        String str = "";
        if (this.IsModifier && modifiers != null) {
            Iterator<Modifier> iterator = modifiers.iterator();
            while (iterator.hasNext()) {
                Modifier modifier = iterator.next();
                // The first modifier whose Random matches is used, and the break stops the search
                // there.
                if (modifier.Random.equals(this.ModifierNumber)) {
                    str = modifier.Name;
                    break;
                }
            }
        }
        // a matching supplement name takes precedence over the modifier name
        if (this.IsPlu && supplements != null) {
            Iterator<Plu> iterator = supplements.iterator();
            while (iterator.hasNext()) {
                Plu plu = iterator.next();
                if (plu.Random.equals(this.PluNumber)) {
                    str = plu.Name1;
                    break;
                }
            }
        }
        return str;
    }

    /**
     * Every one of the nine stored fields is compared, so any change makes DiffUtil treat the row
     * as changed.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        Condiment cc = (Condiment)obj;
        // PluNumber and ModifierNumber may be null and are compared with Objects.equals.
        return (this.Number == cc.Number && this.CondimentGroupNumber == cc.CondimentGroupNumber && this.IsPlu == cc.IsPlu && this.IsModifier == cc.IsModifier && Objects.equals(this.PluNumber, cc.PluNumber) && Objects.equals(this.ModifierNumber, cc.ModifierNumber) && this.Position == cc.Position && this.IsDefault == cc.IsDefault && this.IsDeleted == cc.IsDeleted);
    }
}
