/*
 * Stores one group row in Room with a name and three nullable flags. DIFF_CALLBACK uses Random for
 * identity and equals for content changes.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Unlike the unique Random index, the Name index allows duplicates, so two groups may share a
 * name.
 */
@Entity(indices = {@Index(value="Random", unique = true),@Index(value = "Name",name = "Eod_Index_GRP_Name", unique = false)})
public class Group {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;
    public String Name;
    // These flags are boxed Booleans, so each can be null as well as true or false.
    public Boolean IsRunner;
    public Boolean IsHidden;
    public Boolean IsDeleted;

    @Override
    public String toString() {
        return Name;
    }

    public static DiffUtil.ItemCallback<Group> DIFF_CALLBACK = new DiffUtil.ItemCallback<Group>() {
        @Override
        public boolean areItemsTheSame(Group oldItem, Group newItem) {
            return oldItem.Random.equals(newItem.Random);
        }

        @Override
        public boolean areContentsTheSame(Group oldItem, Group newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Group group = (Group) o;
        // The three Boolean flags are objects, so != compares references, and two null flags count
        // as equal. Random and Name are compared with equals on this object's values, so a null in
        // either on this side throws.
        return !(!Random.equals(group.Random) ||
                !Name.equals(group.Name) ||
                IsRunner != group.IsRunner ||
                IsHidden != group.IsHidden ||
                IsDeleted != group.IsDeleted);
    }
}
