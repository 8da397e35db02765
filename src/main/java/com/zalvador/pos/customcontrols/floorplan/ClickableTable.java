/*
 * Pairs a floor plan table with its hit rectangle, its latest PbDetail and a border color.
 * AreaView creates one per table in setArea, refreshes the rectangle on each draw, sets the detail
 * when the table numbers match and updates the color every second.
 */
package com.zalvador.pos.customcontrols.floorplan;

import android.graphics.Color;
import android.graphics.RectF;

import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.floorplan.Table;

public class ClickableTable {
    public final Table table;
    /**
     * Starts as white; AreaView compares new colors against it to detect changes.
     */
    private int borderColor = Color.WHITE; // Border color of the table
    public PbDetail pbDetail;
    /**
     * The same RectF is kept and changed in place by updatePosition, so callers of getRect see
     * later updates.
     */
    private final RectF rect; // Rectangle representing the clickable area of the table

    ClickableTable(Table table, RectF rect) {
        this.table = table;
        this.rect = rect;
    }


    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public int getBorderColor() {
        return borderColor;
    }

    boolean isPointInside(float x, float y) {
        return rect.contains(x, y);
    }

    void updatePosition(float left, float top, float right, float bottom) {
        rect.left = left;
        rect.top = top;
        rect.right = right;
        rect.bottom = bottom;
    }

    public void updatePbDetail(PbDetail pbDetail) {
        this.pbDetail = pbDetail;
    }

    public boolean isTableInUse(){
        // In use means a detail is present and its Status is 0.
        return pbDetail != null && pbDetail.Status == 0;
    }

    public Table getTable(){
        return table;
    }

    public RectF getRect(){
        return rect;
    }
}
