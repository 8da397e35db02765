/*
 * Room reads the Plu columns into plu and fetches the EanNumber rows whose Random equals
 * plu.Random into eanNumbers.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Embedded;
import androidx.room.Relation;

import java.util.List;

/**
 * A PLU together with the EanNumber rows that share its Random.
 */
public class PluExtended {
    @Embedded
    public Plu plu;

    @Relation(parentColumn = "Random", entityColumn = "Random", entity = EanNumber.class)
    public List<EanNumber> eanNumbers;
}
