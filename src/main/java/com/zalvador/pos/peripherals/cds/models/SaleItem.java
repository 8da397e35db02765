/*
 * One display row holding preformatted strings, plus an optional discount and linked rows.
 */
package com.zalvador.pos.peripherals.cds.models;

import java.util.List;

public class SaleItem {
    public String quantity;
    public String name;
    public String itemPrice;
    public String itemSubtotal;
    public SaleItem discount;
    public List<SaleItem> linkedItems;
    public int itemType;
}
