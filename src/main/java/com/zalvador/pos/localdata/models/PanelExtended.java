/*
 * Lets Room load a Panel with the department and the group whose Random equals the panel's linkId;
 * each relation stays null when no row matches.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Embedded;
import androidx.room.Relation;

public class PanelExtended {
    @Embedded
    public Panel panel;
    @Relation(
            parentColumn = "linkId",
            entityColumn = "Random"
    )
    public Department department;
    @Relation(
            parentColumn = "linkId",
            entityColumn = "Random"
    )
    public Group group;
}
