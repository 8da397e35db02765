/*
 * Room entity for a condiment group, keyed by int Number, with a name, minimum and maximum
 * condiment counts, and flags. DIFF_CALLBACK matches by Number and compares content through
 * equals. equals covers every field except IsSupplementGroup, so toggling that flag alone is not
 * seen as a change. toString shows Name.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class CondimentGroup {
    @NonNull
    @PrimaryKey
    public int Number;
    public boolean IsExtras;
    public boolean IsSupplementGroup;
    public String Name;
    public int MinimumCondiments;
    public int MaximumCondiments;
    public boolean IsDeleted;

    public static DiffUtil.ItemCallback<CondimentGroup> DIFF_CALLBACK = new DiffUtil.ItemCallback<CondimentGroup>() {
        @Override
        public boolean areItemsTheSame(CondimentGroup oldItem, CondimentGroup newItem) {
            return oldItem.Number == newItem.Number;
        }

        @Override
        public boolean areContentsTheSame(CondimentGroup oldItem, CondimentGroup newItem) {
            return oldItem.equals(newItem);
        }
    };

    @NonNull
    @Override
    public String toString() {
        return Name;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        CondimentGroup cc = (CondimentGroup)obj;
        // Name is compared by calling equals on this object's value, so this.Name must be
        // non-null.
        return (this.Number == cc.Number && this.Name.equals(cc.Name) && this.IsExtras == cc.IsExtras && this.IsDeleted == cc.IsDeleted && this.MinimumCondiments == cc.MinimumCondiments && this.MaximumCondiments == cc.MaximumCondiments);
    }
}
