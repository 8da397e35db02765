/*
 * Declares six callbacks, each receiving the ClickableTable it concerns; AreaView takes an
 * implementation through setOnTableActionClickListener.
 */
package com.zalvador.pos.customcontrols.floorplan;

public interface OnTableActionClickListener {
    void onAddMoreClick(ClickableTable table);
    void onPrintBillClick(ClickableTable table);
    void onPayClick(ClickableTable table);
    void onCombineClick(ClickableTable table);

    void onSplitClick(ClickableTable table);

    void onTransferClick(ClickableTable table);
}
