/*
 * One key on a POS panel as read by Gson: the panel and position it sits at, what it links to
 * through a LinkType and a string LinkId, and three back and border colour pairs with a font
 * colour, two font sizes and an image.
 */
package com.zalvador.pos.dataservices.onlinepos.models.poskeys;

import com.google.gson.annotations.SerializedName;

public class Key {
    @SerializedName("PanelNumber")
    public int PanelNumber;
    @SerializedName("Position")
    public int Position;
    @SerializedName("LinkType")
    public LinkType LinkType;
    @SerializedName("LinkId")
    public String LinkId;
    /**
     * Boxed, unlike PanelNumber, so a missing JSON value stays null instead of becoming 0.
     */
    @SerializedName("LinkPanelNumber")
    public Integer LinkPanelNumber;
    @SerializedName("Text")
    public String Text;
    @SerializedName("BackColor1")
    public String BackColor1;
    @SerializedName("BorderColor1")
    public String BorderColor1;
    @SerializedName("BackColor2")
    public String BackColor2;
    @SerializedName("BorderColor2")
    public String BorderColor2;
    @SerializedName("BackColor3")
    public String BackColor3;
    @SerializedName("BorderColor3")
    public String BorderColor3;
    @SerializedName("FontColor")
    public String FontColor;
    @SerializedName("FontSize1")
    public int FontSize1;
    @SerializedName("FontSize2")
    public int FontSize2;
    @SerializedName("ImageUrl")
    public String ImageUrl;
    @SerializedName("IsSystemDefined")
    public boolean IsSystemDefined;
}
