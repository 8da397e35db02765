/*
 * Stores one key on a panel grid in Room, linked by type and id to what it triggers, with optional
 * jump panel, text, colours, font sizes and image. ToLocal and ToCloud copy fields one by one
 * between this entity and the cloud poskeys Key model, so a new field must be added to both
 * methods to survive a round trip.
 */
package com.zalvador.pos.localdata.models;

import androidx.room.Entity;
import androidx.room.Index;

import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;

/**
 * The composite key allows at most one key per panel position.
 */
@Entity(primaryKeys = {"panelNumber","position"},
        indices = {@Index(value = {"panelNumber","position"}), @Index(value = "text")})
public class Key {
    public int panelNumber;
    public int position;
    public LinkType linkType;
    //This will be the Key.Random of the PLU,Modifier,Department, etc
    public String linkId;
    // Nullable; KeyExtended matches it against Panel.number to load staticPanel.
    public Integer linkPanelNumber;
    public boolean isSystemDefined;
    // Neither ToLocal nor ToCloud copies IsDisabled, so a key built by ToLocal has it false, and
    // ToCloud drops it.
    public boolean IsDisabled;
    public String text;
    public String backColor1;
    public String backColor2;
    public String backColor3;
    public String borderColor1;
    public String borderColor2;
    public String borderColor3;
    public String fontColor;
    public int fontSize1;
    public int fontSize2;
    public String imageUrl;

    // Returns null for a null input; otherwise it builds a new entity and assigns each cloud field
    // to its local counterpart, so String fields end up referring to the same objects.
    public static Key ToLocal(com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key key){
        if(key == null){
            return null;
        }
        Key item = new Key();
        item.panelNumber=key.PanelNumber;
        item.position=key.Position;
        item.linkType=key.LinkType;
        item.linkId=key.LinkId;
        item.linkPanelNumber=key.LinkPanelNumber;
        item.isSystemDefined=key.IsSystemDefined;
        item.text=key.Text;
        item.backColor1=key.BackColor1;
        item.backColor2=key.BackColor2;
        item.backColor3=key.BackColor3;
        item.borderColor1=key.BorderColor1;
        item.borderColor2=key.BorderColor2;
        item.borderColor3=key.BorderColor3;
        item.fontColor=key.FontColor;
        item.fontSize1=key.FontSize1;
        item.fontSize2=key.FontSize2;
        item.imageUrl=key.ImageUrl;
        return item;
    }

    // Mirror of ToLocal: a null input gives null, and a new cloud Key receives each local field.
    public static com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key ToCloud(Key key){
        if(key == null){
            return null;
        }
        com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key item = new com.zalvador.pos.dataservices.onlinepos.models.poskeys.Key();;
        item.PanelNumber=key.panelNumber;
        item.Position=key.position;
        item.LinkType=key.linkType;
        item.LinkId=key.linkId;
        item.LinkPanelNumber=key.linkPanelNumber;
        item.IsSystemDefined=key.isSystemDefined;
        item.Text=key.text;
        item.BackColor1=key.backColor1;
        item.BackColor2=key.backColor2;
        item.BackColor3=key.backColor3;
        item.BorderColor1=key.borderColor1;
        item.BorderColor2=key.borderColor2;
        item.BorderColor3=key.borderColor3;
        item.FontColor=key.fontColor;
        item.FontSize1=key.fontSize1;
        item.FontSize2=key.fontSize2;
        item.ImageUrl=key.imageUrl;
        return item;
    }

}
