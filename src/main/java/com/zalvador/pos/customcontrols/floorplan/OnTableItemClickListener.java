package com.zalvador.pos.customcontrols.floorplan;

// Listener interface for table item click events
public interface OnTableItemClickListener {
    /**
     * Called once per tap on the first table containing the tap point.
     */
    void onTableItemClick(ClickableTable table); // Method to handle table item click events
}
