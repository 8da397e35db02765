/*
 * Room entity for a correction, keyed by the Random string, pairing a display Name with a
 * CorrectionType kept in Function.
 */
package com.zalvador.pos.localdata.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zalvador.pos.dataservices.backoffice.models.CorrectionType;

@Entity
public class Correction {
    @NonNull
    @PrimaryKey
    public String Random;
    public String Name;
    public CorrectionType Function;
}
