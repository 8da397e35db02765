/*
 * Holds one table's running state as a Room row and round-trips it through JSON with Gson. toJson
 * and toObject each build a Gson with the same settings, so text written by one parses in the
 * other. Changing one builder without the other breaks that round trip.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Date;
import java.sql.Time;
import java.text.DateFormat;

/**
 * Room entity for a table (or other "pb"), keyed by PbLevel and PbNumber; LoweredPbNumber is
 * PbNumber in lower case, which the lookups use. Status holds a PbDetailStatus value.
 */
@Entity(primaryKeys = {"PbLevel", "PbNumber"})
public class PbDetail {
    public int PbLevel;
    // As part of the primary key, it must not be null.
    @NonNull
    public String PbNumber;
    // The column's SQL default is the empty string, which applies when a row is inserted without
    // naming this column.
    @NonNull
    @ColumnInfo(defaultValue = "")
    public String LoweredPbNumber;
    public String Clerk;
    public float Balance;
    public int Status;
    public int Register;
    public int ReceiptNumber;
    public int ReceiptNumberRegister;
    public int LinesPrinted;
    public int CopiesPrinted;
    public Date Date;
    public Time Time;
    public Date LastOrderDateTime;
    public int ActiveTime;
    public String CustomerNumber;

    public int getActiveTime() {
        return ActiveTime;
    }

    /**
     * Writes nulls so every key appears; toObject reads the same format back.
     */
    public static String toJson(PbDetail item) {
        // serializeNulls writes a null field such as Clerk or Date as an explicit null key instead
        // of leaving the key out.
        final Gson gson = new GsonBuilder()
                .disableInnerClassSerialization()
                .serializeNulls()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL).create();
        return gson.toJson(item);
    }

    /**
     * Empty or blank input gives null instead of a parse error.
     */
    public static PbDetail toObject(String json) {
        // Trimming first means whitespace-only input such as "  " is treated the same as empty
        // input.
        if (json == null || json.trim().equals("")) {
            return null;
        }
        final Gson gson = new GsonBuilder()
                .disableInnerClassSerialization()
                .serializeNulls()
                .setDateFormat(DateFormat.FULL, DateFormat.FULL).create();
        // Keys with no matching field are skipped, and absent keys leave fields at their defaults.
        // Malformed JSON throws JsonSyntaxException.
        return gson.fromJson(json, PbDetail.class);
    }
}
