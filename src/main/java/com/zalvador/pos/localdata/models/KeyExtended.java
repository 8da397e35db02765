/*
 * Lets Room load a Key together with whatever its linkId or linkPanelNumber points at. Each
 * @Relation runs its own lookup, matching linkId against the Random column of a product,
 * department, tender, group, discount or correction table, so usually only the relation for the
 * matching target is filled and the rest stay null.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Embedded;
import androidx.room.Relation;

public class KeyExtended {
    @Embedded
    public Key key;
    /**
     * Room requires the PluExtended entity to expose a Random column for this match.
     */
    @Relation(
            parentColumn = "linkId",
            entityColumn = "Random"
    )
    public PluExtended pluExtended;

    @Relation(
            parentColumn = "linkId",
            entityColumn = "Random"
    )
    public Department department;

    @Relation(
            parentColumn = "linkId",
            entityColumn = "Random"
    )
    public Tender tender;

    @Relation(
            parentColumn = "linkId",
            entityColumn = "Random"
    )
    public Group group;

    @Relation(
            parentColumn = "linkId",
            entityColumn = "Random"
    )
    public Discount discount;

    @Relation(
            parentColumn = "linkId",
            entityColumn = "Random"
    )
    public Correction correction;

    /**
     * This relation uses linkPanelNumber instead, matched against Panel.number, so a key may carry
     * both a link target and a panel.
     */
    @Relation(
            parentColumn = "linkPanelNumber",
            entityColumn = "number"
    )
    public Panel staticPanel;
}
