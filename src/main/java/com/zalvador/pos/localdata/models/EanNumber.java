/*
 * Stores a Number string under its Random key in Room, and toString shows the key, not the number.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * This extra, non-unique index on Random sits alongside the primary key on the same column.
 */
@Entity(indices = {@Index(value="Random", name = "Eod_Index_EAN")})
public class EanNumber {
    @PrimaryKey(autoGenerate = false)
    @NonNull
    public String Random;

    public String Number;

    @Override
    @NonNull
    public String toString() {
        return Random;
    }
}
