/*
 * Stores one message in Room with eight per-KP flags. getFlagsAsInt packs the flags into an int
 * bit mask, and checkFlag, setFlag and clearFlag read or change single bits of such a mask using
 * positions 1 to 8.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Name is indexed without uniqueness, so messages may share a name.
 */
@Entity(indices = {@Index(value="Random", unique = true),@Index(value = "Name",name = "Eod_Index_KP_Message_Name", unique = false)})
public class KpMessage {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;
    public String Name;
    // IsKp1 to IsKp8 become bits 0 to 7 of the mask built by getFlagsAsInt.
    public boolean IsKp1;
    public boolean IsKp2;
    public boolean IsKp3;
    public boolean IsKp4;
    public boolean IsKp5;
    public boolean IsKp6;
    public boolean IsKp7;
    public boolean IsKp8;
    public boolean IsDeleted;





    @Override
    public String toString() {
        return Name;
    }

    // Random decides identity, and equals, which covers every field, decides whether the contents
    // changed.
    public static DiffUtil.ItemCallback<KpMessage> DIFF_CALLBACK = new DiffUtil.ItemCallback<KpMessage>() {
        @Override
        public boolean areItemsTheSame(KpMessage oldItem, KpMessage newItem) {
            return oldItem.Random.equals(newItem.Random);
        }

        @Override
        public boolean areContentsTheSame(KpMessage oldItem, KpMessage newItem) {
            return oldItem.equals(newItem);
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KpMessage kpMessage = (KpMessage) o;
        // Random and Name are compared by calling equals on this object's values, so a null in
        // either on this side throws.
        return !(!Random.equals(kpMessage.Random) ||
                !Name.equals(kpMessage.Name) ||
                IsKp1 != kpMessage.IsKp1 ||
                IsKp2 != kpMessage.IsKp2 ||
                IsKp3 != kpMessage.IsKp3 ||
                IsKp4 != kpMessage.IsKp4 ||
                IsKp5 != kpMessage.IsKp5 ||
                IsKp6 != kpMessage.IsKp6 ||
                IsKp7 != kpMessage.IsKp7 ||
                IsKp8 != kpMessage.IsKp8 ||
                IsDeleted != kpMessage.IsDeleted);
    }

    // Starts from 0 and sets bit n-1 for each true IsKpn, so the result lies in 0 to 255. For
    // example, IsKp1 and IsKp3 true give 1 | 4 = 5. A null message gives 0, the same as a message
    // with no flags.
    public static int getFlagsAsInt(KpMessage msg){
        if(msg == null){
            return 0;
        }
        int f = 0;
        if(msg.IsKp1){
            f = KpMessage.setFlag(f,1);
        }
        if(msg.IsKp2){
            f = KpMessage.setFlag(f,2);
        }
        if(msg.IsKp3){
            f = KpMessage.setFlag(f,3);
        }
        if(msg.IsKp4){
            f = KpMessage.setFlag(f,4);
        }
        if(msg.IsKp5){
            f = KpMessage.setFlag(f,5);
        }
        if(msg.IsKp6){
            f = KpMessage.setFlag(f,6);
        }
        if(msg.IsKp7){
            f = KpMessage.setFlag(f,7);
        }
        if(msg.IsKp8){
            f = KpMessage.setFlag(f,8);
        }
        return f;
    }


    // Position n tests bit n-1. For example, checkFlag(5, 3) computes 5 & 4 = 4, which is
    // non-zero, so it returns true. A position outside 1 to 8 always returns false.
    public static boolean checkFlag(int flags, int position){
        // Ensure the position is in the valid range (1 to 8).
        if (position < 1 || position > 8) {
            return false;
        }

        // Check if the bit at the specified position is set in the integer.
        return (flags & (1 << (position - 1))) != 0;
    }

    // Works on a copy of the int and returns the new value. For example, clearFlag(5, 1) computes
    // 5 & ~1 = 4. Clearing an unset bit, or a position outside 1 to 8, returns the mask unchanged.
    public static int clearFlag(int flags, int position){
        // Ensure the position is in the valid range (1 to 8).
        if (position < 1 || position > 8) {
            // Invalid position, return the original integer.
            return flags;
        }

        // Clear the specified bit in the integer.
        flags &= ~(1 << (position - 1));

        return flags;
    }

    // Returns the mask with bit position-1 turned on. For example, setFlag(4, 1) returns 5.
    // Setting a bit that is already set changes nothing, and a position outside 1 to 8 is ignored.
    public static int setFlag(int flags, int position){
        // Ensure the position is in the valid range (1 to 8).
        if (position < 1 || position > 8) {
            // Invalid position, return the original integer.
            return flags;
        }

        // Set the specified bit in the integer.
        flags |= (1 << (position - 1));

        return flags;
    }
}
