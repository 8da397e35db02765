/*
 * Stores one key panel in Room: its number, target container, grid columns and rows, link and key
 * style. ToLocal and ToCloud convert it to and from the cloud poskeys Panel model.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Entity;
import androidx.room.Index;

import com.zalvador.pos.dataservices.onlinepos.models.poskeys.KeyStyle;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.TargetContainerType;

/**
 * Each panel number appears once, and Key.linkPanelNumber refers to it through KeyExtended.
 */
@Entity(tableName = "Panel", primaryKeys = {"number"}, indices = {@Index(value = "number", unique = true)})
public class Panel {
    public int number;
    /**
     * A panel made on this register starts with the same container and key style that ToLocal
     * gives a cloud panel that has none.
     */
    public TargetContainerType targetContainer = TargetContainerType.Center;
    public int columns;
    public int rows;
    public boolean isSystemDefined;
    // PanelExtended matches linkId against the Random of a department or a group.
    public LinkType linkType;
    public String linkId;
    public KeyStyle keyStyle = KeyStyle.Square;

    // Returns null for a null input. A missing TargetContainer becomes Center and a missing
    // KeyStyle becomes Square, matching the field defaults used for panels made locally.
    public static Panel ToLocal(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel panel){
        if(panel ==null){
            return null;
        }
        Panel item = new Panel();
        item.number=panel.Number;
        item.targetContainer=panel.TargetContainer== null?TargetContainerType.Center:panel.TargetContainer;
        item.columns=panel.Columns;
        item.rows=panel.Rows;
        item.isSystemDefined=panel.IsSystemDefined;
        item.linkType=panel.LinkType;
        item.linkId=panel.LinkId;
        item.keyStyle=panel.KeyStyle== null?KeyStyle.Square:panel.KeyStyle;
        return item;
    }

    // Copies every field as stored, with no defaulting, and returns null for a null panel.
    public static com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel ToCloud(Panel panel){
        if(panel ==null){
            return null;
        }
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel item = new com.zalvador.pos.dataservices.onlinepos.models.poskeys.Panel();
        item.Number= panel.number;
        item.TargetContainer=panel.targetContainer;
        item.Columns=panel.columns;
        item.Rows=panel.rows;
        item.IsSystemDefined=panel.isSystemDefined;
        item.LinkType=panel.linkType;
        item.LinkId=panel.linkId;
        item.KeyStyle=panel.keyStyle;
        return item;
    }
}
