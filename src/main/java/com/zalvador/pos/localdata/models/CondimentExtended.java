/*
 * Room query result that pairs a Condiment with the Modifier whose Random equals its
 * ModifierNumber and the Plu whose Random equals its PluNumber. Either of these is null when no
 * row matches.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Embedded;
import androidx.room.Relation;

public class CondimentExtended {

    @Embedded
    public Condiment condiment;

    @Relation(
            parentColumn = "ModifierNumber",
            entityColumn = "Random"
    )
    public Modifier modifier;

    @Relation(
            parentColumn = "PluNumber",
            entityColumn = "Random"
    )
    public Plu plu;
}
